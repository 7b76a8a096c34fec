package uet.translate.all.language.voice.translator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;

/** Runs the app as a device would. */
public final class AppRun {
    /** The device's MediaStore reads the picture itself; Robolectric's own answers a blank bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Closes the stream. decodeStream returns null for data it cannot decode.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Used for both the launch intent and the manifest's providers.
     */
    static final String PACKAGE = "uet.translate.all.language.voice.translator";
    static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** A fresh process: the manifest's providers, then the launcher activity as a tap starts it; returns the screen it lands on. */
    public static Activity start() throws Exception {
        Object owner = ProcessLifecycleOwner.get();
        // Resets ProcessLifecycleOwner's private state: counters 0, pause and stop already sent.
        // The next activity start then counts as a fresh return to the foreground. This depends on
        // these field names in the lifecycle library.
        for (String name : new String[]{"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, name.endsWith("Counter") ? (Object) 0 : (Object) true);
        }
        // Forgets the activities from an earlier test.
        started.clear();
        // The flag is static, so it survives from one test to the next.
        AppOpenManager.isShowingAd = false;
        providers();
        // The manifest's launcher activity, as a tap on the icon starts it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        // Follows the splash on to the screen it forwards to.
        return follow(launch(launch));
    }

    /** Creates the manifest's content providers, FileProvider with no roots cached from an earlier test. */
    public static void providers() throws Exception {
        // FileProvider caches path roots in a static map. Clearing it makes them be rebuilt for
        // this test's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // GET_META_DATA is needed so FileProvider can read its paths meta-data.
        for (ProviderInfo info : packageManager.getPackageInfo(PACKAGE, PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    /** Creates, starts and shows the activity that the intent names. */
    public static Activity launch(Intent intent) throws Exception {
        // The intent must name an explicit component.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        started.add(controller);
        // setup runs create, start, resume and makes the activity visible.
        return controller.setup().get();
    }

    /** Stops every activity that launch started: the app goes to the background. */
    public static void background() {
        // Each activity is paused before it is stopped, as on a device.
        started.forEach(controller -> controller.pause().stop());
        // ProcessLifecycleOwner sends its stop after a short delay, and one second covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Launches the activity that the given one started last. */
    public static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns. It is null when nothing was
        // started, which makes launch fail.
        return launch(shadowOf(from).getNextStartedActivity());
    }

    /** The translator, opened from the home screen's translate button. */
    public static TextTranslatorActivity translator() throws Exception {
        // A home screen on its own, not reached through the splash.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_btn_translate).performClick();
        return (TextTranslatorActivity) follow(home);
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 200 passes of 100 ms, which is 20 s, without failing. The caller must
        // assert the condition itself.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // Sleeping lets background threads run while the looper's clock moves forward.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
