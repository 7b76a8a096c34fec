/*
 * Robolectric tests of what a launch reaches. The first launch must land on FirstOpenActivity,
 * whose window is drawn to a PNG and whose visible texts are printed. Clicking through the four
 * onboarding pages must finish it and lead to MainActivity, and a later launch must go straight to
 * MainActivity.
 */
package uet.translate.all.language.voice.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uet.translate.all.language.voice.translator.activity.FirstOpenActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** The README's start: saves target/start-screen.png and prints the texts on the first screen. */
    @Test
    public void launcherReachesOnboarding() throws Exception {
        Activity screen = AppRun.start();
        assertTrue(screen instanceof FirstOpenActivity);
        View root = screen.getWindow().getDecorView();
        // The decor view is already laid out here, so its width and height size the bitmap; a zero
        // size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there or
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
    }

    /**
     * Depth-first walk that prints each shown TextView (buttons included) in child order; isShown
     * skips views hidden themselves or under a hidden parent, and the loop condition also guards
     * the cast so leaves end the recursion.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void onboardingPagesLeadHomeAndLaterLaunchesGoHome() throws Exception {
        FirstOpenActivity onboarding = (FirstOpenActivity) AppRun.start();
        ViewPager2 pager = onboarding.findViewById(R.id.view_pager);
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            // FragmentStateAdapter tags its fragments "f" plus the item id, which by default is
            // the page position.
            Fragment shown = onboarding.getSupportFragmentManager().findFragmentByTag("f" + page);
            shown.requireView().findViewById(R.id.intro_button).performClick();
            // Idling the main looper for a second lets posted page changes and delays run before
            // the next page is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // After the fourth click onboarding must finish itself and start MainActivity; the last
        // start checks that onboarding is skipped from then on.
        assertTrue(onboarding.isFinishing());
        assertTrue(AppRun.follow(onboarding) instanceof MainActivity);
        assertTrue(AppRun.start() instanceof MainActivity);
    }
}
