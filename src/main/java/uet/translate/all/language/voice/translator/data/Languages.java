/*
 * Holds the fixed catalogue of supported languages and a second, mutable list that
 * PrefUtils.initLanguages fills with the same Language objects, recent ones first. Both lists are
 * static and share their Language instances, so a selected flag set through one is seen through
 * the other by every screen in the process.
 */
package uet.translate.all.language.voice.translator.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uet.translate.all.language.voice.translator.model.Language;

/**
 * languageList comes from Arrays.asList, so it is fixed-size: add and remove throw. Its
 * alphabetical order by name is the order that all keeps for languages outside the history. In
 * every entry the translate code equals the code, and history matching uses the translate code, so
 * a code such as "zh-CN" must be saved exactly as written here.
 */
public class Languages {
    /** The languages the translate service takes: name, translate code, code. */
    public static final List<Language> languageList = Arrays.asList(
        new Language("Afrikaans", "af", "af"),
        new Language("Arabic", "ar", "ar"),
        new Language("Armenian", "hy", "hy"),
        new Language("Bengali", "bn", "bn"),
        new Language("Bulgarian", "bg", "bg"),
        new Language("Catalan", "ca", "ca"),
        new Language("Chinese", "zh-CN", "zh-CN"),
        new Language("Croatian", "hr", "hr"),
        new Language("Czech", "cs", "cs"),
        new Language("Danish", "da", "da"),
        new Language("Dutch", "nl", "nl"),
        new Language("English", "en", "en"),
        new Language("Estonian", "et", "et"),
        new Language("Filipino", "tl", "tl"),
        new Language("Finnish", "fi", "fi"),
        new Language("French", "fr", "fr"),
        new Language("German", "de", "de"),
        new Language("Greek", "el", "el"),
        new Language("Hebrew", "iw", "iw"),
        new Language("Hindi", "hi", "hi"),
        new Language("Hungarian", "hu", "hu"),
        new Language("Indonesian", "id", "id"),
        new Language("Italian", "it", "it"),
        new Language("Japanese", "ja", "ja"),
        new Language("Korean", "ko", "ko"),
        new Language("Latvian", "lv", "lv"),
        new Language("Lithuanian", "lt", "lt"),
        new Language("Malay", "ms", "ms"),
        new Language("Malayalam", "ml", "ml"),
        new Language("Marathi", "mr", "mr"),
        new Language("Norwegian", "no", "no"),
        new Language("Persian", "fa", "fa"),
        new Language("Polish", "pl", "pl"),
        new Language("Portuguese", "pt", "pt"),
        new Language("Romanian", "ro", "ro"),
        new Language("Russian", "ru", "ru"),
        new Language("Serbian", "sr", "sr"),
        new Language("Slovak", "sk", "sk"),
        new Language("Slovenian", "sl", "sl"),
        new Language("Spanish", "es", "es"),
        new Language("Swahili", "sw", "sw"),
        new Language("Swedish", "sv", "sv"),
        new Language("Tamil", "ta", "ta"),
        new Language("Telugu", "te", "te"),
        new Language("Thai", "th", "th"),
        new Language("Turkish", "tr", "tr"),
        new Language("Ukrainian", "uk", "uk"),
        new Language("Urdu", "ur", "ur"),
        new Language("Vietnamese", "vi", "vi"));

    /** languageList with the recently used languages first, filled by PrefUtils.initLanguages. */
    public static final List<Language> all = new ArrayList<>();
}
