/*
 * Onboarding page about picture text; its button turns to the next page.
 */
package uet.translate.all.language.voice.translator.fragment;

public class IntroPageThreeFragment extends IntroPageFragment {
    public IntroPageThreeFragment() {
        super("Translate the text in pictures", false);
    }
}
