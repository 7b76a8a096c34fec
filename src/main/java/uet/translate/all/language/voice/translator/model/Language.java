/*
 * Language entry with a display name, a translation code, a second code, and a mutable selected
 * flag that LanguageAdapter shows as a check mark.
 */
package uet.translate.all.language.voice.translator.model;

public class Language {
    private final String name;
    private final String translateCode;
    private final String code;
    /**
     * Defaults to false; both Languages lists hold the same object, so a change shows in both.
     */
    private boolean selected;

    public Language(String name, String translateCode, String code) {
        this.name = name;
        this.translateCode = translateCode;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getTranslateCode() {
        return translateCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
