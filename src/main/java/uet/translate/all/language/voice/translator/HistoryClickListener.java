/*
 * Reads every saved translation from TranslationHistory and shows them in a dialog.
 */
package uet.translate.all.language.voice.translator;

import android.app.AlertDialog;
import android.view.View;

import java.util.List;

import uet.translate.all.language.voice.translator.database.TranslationHistory;

/** Home screen: lists the saved translations, newest first. */
public class HistoryClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public HistoryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        List<String> rows;
        // try-with-resources closes the database helper once the rows are read, before the dialog
        // is built.
        try (TranslationHistory history = new TranslationHistory(activity)) {
            rows = history.getAll();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("History");
        if (rows.isEmpty()) {
            builder.setMessage(R.string.history_empty);
        } else {
            // A null click listener makes the rows display-only; an empty history shows a message
            // instead of an empty list.
            builder.setItems(rows.toArray(new String[0]), null);
        }
        builder.show();
    }
}
