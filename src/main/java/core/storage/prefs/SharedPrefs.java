/*
 * Reads and writes the app's settings in one private SharedPreferences file named "translator",
 * opened through get on each call so every read sees the latest values. Writes use apply, which
 * updates memory at once and saves to disk in the background.
 */
package core.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's settings: the language pair, the recently used languages and the premium flag. */
public class SharedPrefs {
    public static final String PREMIUM = "premium";

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("translator", Context.MODE_PRIVATE);
    }

    public static String getSourceLanguage(Context context) {
        // Null until a source language has been saved.
        return get(context).getString("source", null);
    }

    public static void saveSourceLanguage(String code, Context context) {
        get(context).edit().putString("source", code).apply();
    }

    public static String getTargetLanguage(Context context) {
        return get(context).getString("target", null);
    }

    public static void saveTargetLanguage(String code, Context context) {
        get(context).edit().putString("target", code).apply();
    }

    /** Comma-separated translate codes, the most recently used first. */
    public static String getLanguageHistory(Context context) {
        return get(context).getString("history", "");
    }

    public static void addLanguageHistory(String code, Context context) {
        List<String> codes = new ArrayList<>(Arrays.asList(getLanguageHistory(context).split(",")));
        // Example: history "en,fr" and code "fr" splits to [en, fr], drops "fr" and reinserts it
        // first, storing "fr,en"; removing "" stops an empty history from leaving a stray comma.
        codes.remove("");
        codes.remove(code);
        codes.add(0, code);
        get(context).edit().putString("history", String.join(",", codes)).apply();
    }

    public static boolean isPremium(Context context) {
        return get(context).getBoolean(PREMIUM, false);
    }
}
