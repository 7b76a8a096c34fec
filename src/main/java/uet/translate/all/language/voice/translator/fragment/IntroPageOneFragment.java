/*
 * Onboarding page about typed text; its button turns to the next page.
 */
package uet.translate.all.language.voice.translator.fragment;

public class IntroPageOneFragment extends IntroPageFragment {
    public IntroPageOneFragment() {
        super("Translate typed text", false);
    }
}
