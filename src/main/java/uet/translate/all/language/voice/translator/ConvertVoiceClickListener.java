/*
 * Starts the system speech recognizer in free-form mode and, when it returns successfully, opens
 * TextTranslatorActivity with the first recognised phrase in the "text" extra.
 */
package uet.translate.all.language.voice.translator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/** Home screen: speaks, then opens the translator with the recognised words. */
public class ConvertVoiceClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final ActivityResultLauncher<Intent> launcher;

    public ConvertVoiceClickListener(MainActivity activity) {
        this.activity = activity;
        // AndroidX requires this registration before the activity is started, so the listener must
        // be built while MainActivity is being created.
        launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Intent intent = new Intent(activity, TextTranslatorActivity.class);
                // Takes the best match, the first entry of the results list; a cancelled run
                // returns no data and opens nothing.
                intent.putExtra("text", result.getData().getStringArrayListExtra("android.speech.extra.RESULTS").get(0));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        launcher.launch(intent);
    }
}
