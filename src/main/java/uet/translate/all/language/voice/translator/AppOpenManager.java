/*
 * Shows app-open ads when the process returns to the foreground, for users who are not premium.
 * The constructor registers the manager both for activity callbacks, which keep the latest started
 * activity in currentActivity, and as a process lifecycle observer. On each process start, onStart
 * loads an ad if none is cached, then schedules showing the cached one unless the current screen
 * is the splash, first-open or premium activity. loadAd tries the primary ad unit and, on failure,
 * the retry unit once. Both success paths store the ad with its load time, and isAdAvailable uses
 * that time to treat ads older than four hours as missing.
 */
package uet.translate.all.language.voice.translator;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.common.utils.PrefUtils;

import java.util.Date;

import uet.translate.all.language.voice.translator.activity.FirstOpenActivity;
import uet.translate.all.language.voice.translator.activity.PremiumActivity;

public class AppOpenManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by every instance; onStart shows nothing while it is true.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback2;
    public final App application;
    /**
     * Latest activity to reach onStart; onStart reads it to decide whether an ad may cover this
     * screen.
     */
    public Activity currentActivity;
    /**
     * Static flag; while true, onStart neither requests nor shows an ad.
     */
    public static boolean isLoadingAd = false;
    /**
     * Wall-clock milliseconds of the last successful load, set by both load callbacks and compared
     * in isAdAvailable.
     */
    public long loadTime = 0;


    public AppOpenManager(App application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends onStart once when the app's first activity starts, not for
        // every activity, so ads follow app foregrounding rather than each screen change.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    /** LifecycleObserver methods */
    @Override
    public void onStart(@NonNull LifecycleOwner source) {
        // Checked first, so premium users trigger neither a load nor a show.
        if (PrefUtils.isPremium(application)) {
            return;
        }
        // Show the ad (if available) when the app moves to foreground.
        if(!isLoadingAd && !isAdAvailable()){
            this.loadAd();
        }
        // Screens are matched by simple class name, ignoring case. AppOpenAd.load reports its
        // result asynchronously, so an ad requested just above is not ready yet; it can be shown
        // on a later start at the earliest.
        if (currentActivity != null && !SplashScreen.class.getSimpleName().equalsIgnoreCase(currentActivity.getClass().getSimpleName()) && !FirstOpenActivity.class.getSimpleName().equalsIgnoreCase(currentActivity.getClass().getSimpleName()) && !PremiumActivity.class.getSimpleName().equalsIgnoreCase(currentActivity.getClass().getSimpleName())  && !isShowingAd && !isLoadingAd && isAdAvailable()) {
            AppOpenAdContentCallback fullScreenContentCallback =
                    new AppOpenAdContentCallback(this);
            // The callback is attached before the show is posted, so the ad's screen events reach
            // a callback that holds this manager.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            // Posted 500 ms later on the Handler of the calling thread.
            new Handler().postDelayed(new ShowAdRunnable(this),500);
        }
    }


    /** Request an ad. */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            // Keeps a valid cached ad from being replaced by a new request.
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // retry once with the second ad unit
                        loadCallback2 = new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull AppOpenAd ad) {
                                AppOpenManager.this.appOpenAd = ad;
                                AppOpenManager.this.loadTime = (new Date()).getTime();
                            }

                            // No further retry follows; the next onStart that finds no usable ad
                            // starts again from the primary unit.
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            }
                        };
                        AdRequest request = new AdRequest.Builder().build();
                        AppOpenAd.load(
                                application, application.getApplicationContext().getString(R.string.app_open_ad_unit_retry),
                                request,
                                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                                loadCallback2);
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                application, application.getApplicationContext().getString(R.string.app_open_ad_unit), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);


    }

    /** Check if ad exists and was loaded less than four hours ago. */
    public boolean isAdAvailable() {
        // Example: with loadTime T, a check at T + 14,399,999 ms returns true, and at T +
        // 14,400,000 ms (4 × 3,600,000) it returns false.
        return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared whichever activity is destroyed, so currentActivity is null until another
        // activity starts.
        currentActivity = null;
    }
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

}
