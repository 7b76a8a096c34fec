/*
 * Static forwards to SharedPrefs for the premium flag, the language pair and the recent-language
 * history, plus initLanguages, which rebuilds the shared Languages.all list from that history.
 * Languages.all is only a snapshot, so initLanguages must run again after the history changes.
 */
package app.common.utils;

import android.content.Context;

import core.storage.prefs.SharedPrefs;

import java.util.Arrays;
import java.util.List;

import uet.translate.all.language.voice.translator.data.Languages;

/** The home screen's names for the settings kept by SharedPrefs. */
public class PrefUtils {
    public static boolean isPremium(Context context) {
        return SharedPrefs.isPremium(context);
    }

    public static String getRecentLanguages(Context context) {
        return SharedPrefs.getLanguageHistory(context);
    }

    public static void addRecentLanguage(String code, Context context) {
        SharedPrefs.addLanguageHistory(code, context);
    }

    public static void setSourceLanguage(String code, Context context) {
        SharedPrefs.saveSourceLanguage(code, context);
    }

    public static void setTargetLanguage(String code, Context context) {
        SharedPrefs.saveTargetLanguage(code, context);
    }

    /** Fills Languages.all from Languages.languageList, the recently used languages first. */
    public static void initLanguages(Context context) {
        // The history is comma-separated, and an empty history splits to [""], which matches no
        // translate code, so every language then lands in the second pass.
        List<String> recent = Arrays.asList(getRecentLanguages(context).split(","));
        Languages.all.clear();
        // Walks the history in its own order, so "fr,en" puts French before English; a code with
        // no match in languageList is skipped.
        recent.forEach(code -> Languages.languageList.stream().filter(language -> language.getTranslateCode().equals(code)).findFirst().ifPresent(Languages.all::add));
        Languages.languageList.stream().filter(language -> !recent.contains(language.getTranslateCode())).forEach(Languages.all::add);
    }
}
