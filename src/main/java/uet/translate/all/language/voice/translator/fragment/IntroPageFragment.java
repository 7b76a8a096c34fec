/*
 * Base onboarding page: subclasses pass a title and whether they are the last page, and the button
 * then calls FirstOpenActivity's static instance to page on or to go home.
 */
package uet.translate.all.language.voice.translator.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import uet.translate.all.language.voice.translator.R;
import uet.translate.all.language.voice.translator.activity.FirstOpenActivity;

/** One onboarding page: a title, a picture and a button that moves on, or home from the last page. */
public class IntroPageFragment extends Fragment {
    private final String title;
    private final boolean last;

    /**
     * The arguments go to fields, not a Bundle, so a fragment the system recreates relies on the
     * no-argument constructors of its subclasses.
     */
    public IntroPageFragment(String title, boolean last) {
        super(R.layout.fragment_intro_page);
        this.title = title;
        this.last = last;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.intro_title)).setText(title);
        Button button = view.findViewById(R.id.intro_button);
        button.setText(last ? "Start" : "Next");
        button.setOnClickListener(v -> {
            if (last) {
                // Relies on FirstOpenActivity.instance being set while this page is shown.
                FirstOpenActivity.instance.goToHome();
            } else {
                FirstOpenActivity.instance.nextPage();
            }
        });
    }
}
