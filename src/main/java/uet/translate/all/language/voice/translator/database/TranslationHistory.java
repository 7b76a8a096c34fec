/*
 * SQLite store of finished translations in history.db, one row per translation holding both sides'
 * language name, text and code; insert adds a row and getAll formats the rows for display. Each
 * call opens the database through the helper, so callers close the helper when done, as
 * HistoryClickListener does with try-with-resources.
 */
package uet.translate.all.language.voice.translator.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The saved translations. */
public class TranslationHistory extends SQLiteOpenHelper {
    public TranslationHistory(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrementing id is what getAll's "id DESC" relies on for newest-first order.
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, source_name TEXT, source_text TEXT, source_code TEXT, target_name TEXT, target_text TEXT, target_code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(String sourceName, String sourceText, String sourceCode, String targetName, String targetText, String targetCode) {
        ContentValues values = new ContentValues();
        values.put("source_name", sourceName);
        values.put("source_text", sourceText);
        values.put("source_code", sourceCode);
        values.put("target_name", targetName);
        values.put("target_text", targetText);
        values.put("target_code", targetCode);
        getWritableDatabase().insert("history", null, values);
    }

    /** Each saved translation as "source name: text → target name: text", newest first. */
    public List<String> getAll() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("history", new String[]{"source_name", "source_text", "target_name", "target_text"}, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                // A null column prints as "null"; for example a row English/hello and
                // French/bonjour reads "English: hello", then a new line "→ French: bonjour".
                rows.add(cursor.getString(0) + ": " + cursor.getString(1) + "\n→ " + cursor.getString(2) + ": " + cursor.getString(3));
            }
        }
        return rows;
    }
}
