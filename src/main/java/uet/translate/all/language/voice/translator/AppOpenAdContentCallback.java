/*
 * Full-screen callbacks for an app-open ad that keep AppOpenManager's static isShowingAd flag in
 * step with the screen.
 */
package uet.translate.all.language.voice.translator;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Tracks the app-open ad on screen; once it is gone the next one is loaded. */
public class AppOpenAdContentCallback extends FullScreenContentCallback {
    private final AppOpenManager manager;

    public AppOpenAdContentCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clears the spent ad, then asks for a new one; a failure to show takes this same path.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        onAdDismissedFullScreenContent();
    }
}
