package uet.translate.all.language.voice.translator;

import android.content.Intent;
import android.os.Bundle;

import app.common.utils.PrefUtils;

import uet.translate.all.language.voice.translator.activity.FirstOpenActivity;

/** Launcher: the first launch, before the home screen has seeded the languages, goes to onboarding. */
public class SplashScreen extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The history stays empty until a language is first added, so an empty history marks the
        // first launch.
        boolean firstLaunch = PrefUtils.getRecentLanguages(this).isEmpty();
        startActivity(new Intent(this, firstLaunch ? FirstOpenActivity.class : MainActivity.class));
        // Finishing means Back never returns to the splash.
        finish();
    }
}
