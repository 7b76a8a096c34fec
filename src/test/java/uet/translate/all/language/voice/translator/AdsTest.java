/*
 * Robolectric tests of the ad rules: the translator shows a native ad in its nativeLayout slot
 * unless the premium flag is set, and the app-open ad loads, shows when the app returns over home,
 * and is held back on certain screens. The tests share App.instance.appOpenManager and the main
 * looper, and advance time with idleFor, so the delays they assert are exact.
 */
package uet.translate.all.language.voice.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import core.storage.prefs.SharedPrefs;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import uet.translate.all.language.voice.translator.activity.FirstOpenActivity;
import uet.translate.all.language.voice.translator.activity.PremiumActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    private void premium() {
        // commit writes synchronously, so the flag is stored before the method returns.
        SharedPrefs.get(App.instance).edit().putBoolean(SharedPrefs.PREMIUM, true).commit();
    }

    @Test
    public void translatorShowsANativeAdUnlessPremium() throws Exception {
        FrameLayout slot = AppRun.translator().findViewById(R.id.nativeLayout);
        // Runs the ad load queued on the main looper before the slot is read.
        looper.idle();
        assertEquals("Test ad", ((TextView) slot.findViewById(R.id.adTitle)).getText().toString());
        assertEquals("Install", ((TextView) slot.findViewById(R.id.adCallToAction)).getText().toString());
        premium();
        slot = AppRun.translator().findViewById(R.id.nativeLayout);
        looper.idle();
        // A premium translator collapses the slot to zero height and adds no ad view.
        assertEquals(0, slot.getLayoutParams().height);
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void appOpenAdShowsWhenTheAppReturnsOverHome() throws Exception {
        // A history entry makes the splash screen skip onboarding, so the home screen is
        // AppRun.started.get(1).
        SharedPrefs.addLanguageHistory("en", App.instance);
        AppRun.start();
        AppOpenManager manager = App.instance.appOpenManager;
        looper.idle();
        AppOpenAd loaded = manager.appOpenAd;
        assertNotNull(loaded);
        AppRun.background();
        AppRun.started.get(1).restart();
        // At 499 ms the ad is still held; one more millisecond shows, dismisses and replaces it,
        // which pins the show delay at exactly 500 ms after restart.
        looper.idleFor(Duration.ofMillis(499));
        assertSame(loaded, manager.appOpenAd);
        looper.idleFor(Duration.ofMillis(1));
        // shown, dismissed, and the next one loaded
        assertNotSame(loaded, manager.appOpenAd);
        assertNotNull(manager.appOpenAd);
    }

    @Test
    public void appOpenAdRules() {
        AppOpenManager manager = App.instance.appOpenManager;
        // AdRequest.failingLoads makes that many loads in a row fail; after one failure the load
        // must still end with an ad.
        AdRequest.failingLoads = 1;
        manager.loadAd();
        looper.idle();
        assertNotNull("a failed load retries with the second unit", manager.appOpenAd);
        // 14400000 ms is 4 × 60 × 60 × 1000, four hours; an ad that old must be unavailable, and
        // adding 1000 ms back below makes it one second under the limit.
        manager.loadTime -= 14400000L;
        assertFalse("four hours old", manager.isAdAvailable());

        manager.loadTime += 1000;
        // On the splash, onboarding and premium screens, a return to the foreground must leave the
        // held ad neither shown nor replaced.
        for (Class<? extends Activity> screen : List.of(SplashScreen.class, FirstOpenActivity.class, PremiumActivity.class)) {
            AppOpenAd held = manager.appOpenAd;
            manager.currentActivity = Robolectric.buildActivity(screen).get();
            manager.onStart(ProcessLifecycleOwner.get());
            looper.idleFor(Duration.ofSeconds(1));
            assertSame(held, manager.appOpenAd);
        }

        manager.appOpenAd = null;
        AdRequest.failingLoads = 2;
        manager.loadAd();
        looper.idle();
        assertNull("the retry fails too", manager.appOpenAd);
        // With two failures neither unit yields an ad; premium then stops onStart from loading
        // one.
        premium();
        manager.onStart(ProcessLifecycleOwner.get());
        looper.idle();
        assertNull("premium users load none", manager.appOpenAd);
    }
}
