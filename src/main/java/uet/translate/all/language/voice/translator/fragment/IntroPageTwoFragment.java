/*
 * Onboarding page about speech; its button turns to the next page.
 */
package uet.translate.all.language.voice.translator.fragment;

public class IntroPageTwoFragment extends IntroPageFragment {
    public IntroPageTwoFragment() {
        super("Speak and translate", false);
    }
}
