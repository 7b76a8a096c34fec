/*
 * Home-screen button handler that opens TextTranslatorActivity without the "text" extra that the
 * voice and picture paths pass.
 */
package uet.translate.all.language.voice.translator;

import android.content.Intent;
import android.view.View;

public class TranslateClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public TranslateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, TextTranslatorActivity.class));
    }
}
