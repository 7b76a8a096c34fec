package uet.translate.all.language.voice.translator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the app as a device would. */
public final class AppRun {
    static final String PACKAGE = "uet.translate.all.language.voice.translator";

    /** A fresh process: the manifest's providers, then the launcher activity as a tap starts it; returns the screen it lands on. */
    public static Activity start() throws Exception {
        Object owner = ProcessLifecycleOwner.get();
        for (String name : new String[]{"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, name.endsWith("Counter") ? (Object) 0 : (Object) true);
        }
        AppOpenManager.isShowingAd = false;
        AppOpenManager.isLoadingAd = false;
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        for (ProviderInfo info : packageManager.getPackageInfo(PACKAGE, PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        Intent launch = packageManager.getLaunchIntentForPackage(PACKAGE);
        return follow(launch(launch));
    }

    /** Creates, starts and shows the activity that the intent names. */
    public static Activity launch(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Launches the activity that the given one started last. */
    public static Activity follow(Activity from) throws Exception {
        return launch(shadowOf(from).getNextStartedActivity());
    }

    /** The translator, opened from the home screen's translate button. */
    public static TextTranslatorActivity translator() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_btn_translate).performClick();
        return (TextTranslatorActivity) follow(home);
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
