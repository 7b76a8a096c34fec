/*
 * Last onboarding page, titled "Welcome", whose button leaves for home.
 */
package uet.translate.all.language.voice.translator.fragment;

public class IntroPageFourFragment extends IntroPageFragment {
    public IntroPageFourFragment() {
        super("Welcome", true);
    }
}
