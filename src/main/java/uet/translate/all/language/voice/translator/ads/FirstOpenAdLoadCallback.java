/*
 * Load callback for onboarding's app-open ad: each loaded ad is stored in FirstOpenActivity's
 * appOpenAd field, replacing any earlier one.
 */
package uet.translate.all.language.voice.translator.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import uet.translate.all.language.voice.translator.activity.FirstOpenActivity;

/** Keeps the app-open ad loaded during onboarding; a failed load is ignored. */
public class FirstOpenAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    private final FirstOpenActivity activity;

    public FirstOpenAdLoadCallback(FirstOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd ad) {
        activity.appOpenAd = ad;
    }

    /**
     * After a failed load the field keeps its old value, null if nothing has loaded, so readers
     * must check it.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}
