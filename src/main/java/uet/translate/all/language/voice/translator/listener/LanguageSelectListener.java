/*
 * Callback for a tapped language row in LanguageAdapter.
 */
package uet.translate.all.language.voice.translator.listener;

import uet.translate.all.language.voice.translator.model.Language;

public interface LanguageSelectListener {
    void onLanguageSelected(Language language);
}
