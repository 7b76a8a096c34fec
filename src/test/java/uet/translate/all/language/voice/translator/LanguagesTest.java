/*
 * Robolectric tests of the language pair kept in SharedPrefs. They check how a first MainActivity
 * run seeds the pair and history from the device locale, and how the picker dialog in
 * TextTranslatorActivity lists recent and all languages. They also check that a search filters the
 * list, that a pick is saved at the front of the history, and that the swap button exchanges
 * source and target.
 */
package uet.translate.all.language.voice.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core.storage.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uet.translate.all.language.voice.translator.data.Languages;

@RunWith(RobolectricTestRunner.class)
public class LanguagesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunSeedsThePairFromTheDeviceLanguage() {
        // Each row is device locale, expected source and expected target: en gives en to pt, es
        // gives es to en, and the unlisted xx falls back to pt to en.
        String[][] cases = {{"en", "en", "pt"}, {"es", "es", "en"}, {"xx", "pt", "en"}};
        for (String[] c : cases) {
            // Clearing the prefs makes every case a first run, and commit writes at once so the
            // new MainActivity reads the empty state.
            SharedPrefs.get(context).edit().clear().commit();
            // Sets the device language for this case through the JVM default locale.
            Locale.setDefault(new Locale(c[0]));
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(c[1], SharedPrefs.getSourceLanguage(context));
            assertEquals(c[2], SharedPrefs.getTargetLanguage(context));
            // recent languages lead the list the translator uses
            assertEquals(SharedPrefs.getLanguageHistory(context).split(",")[0], Languages.all.get(0).getTranslateCode());
        }
    }

    /** Names in the list, a check mark after a selected one. */
    private static List<String> rows(View dialogView) {
        // Idling first lets the RecyclerView lay out rows after a click or a search change; only
        // attached children are read, so rows scrolled off screen are not listed.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) dialogView;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row reads as the name plus " ✓" when its check view is visible, e.g. "English ✓"
            // for the current source.
            rows.add(((TextView) row.findViewById(R.id.tvLanguageName)).getText() + (row.findViewById(R.id.tvLanguageCheck).getVisibility() == View.VISIBLE ? " ✓" : ""));
        }
        return rows;
    }

    @Test
    public void pickerShowsRecentSearchesAndSavesThePick() throws Exception {
        TextTranslatorActivity translator = AppRun.translator();
        translator.findViewById(R.id.tvSourceLanguage).performClick();
        // Before any pick the history shows Portuguese then English, and the full list opens with
        // the same two, so recent languages lead it; English is marked as the current source.
        assertEquals(List.of("Portuguese", "English ✓"), rows(translator.dialog.findViewById(R.id.rvLanguageHistory)));
        assertEquals(List.of("Portuguese", "English ✓"), rows(translator.dialog.findViewById(R.id.rvAllLanguage)).subList(0, 2));

        ((TextView) translator.dialog.findViewById(R.id.etSearchLanguage)).setText("en");
        // Search "en" matches inside names, so Slovenian is kept and German dropped, while English
        // stays first.
        List<String> found = rows(translator.dialog.findViewById(R.id.rvAllLanguage));
        assertEquals("English ✓", found.get(0));
        assertTrue(found.contains("Slovenian"));
        assertFalse(found.contains("German"));

        ((TextView) translator.dialog.findViewById(R.id.etSearchLanguage)).setText("span");
        assertEquals(List.of("Spanish"), rows(translator.dialog.findViewById(R.id.rvAllLanguage)));
        ((RecyclerView) translator.dialog.findViewById(R.id.rvAllLanguage)).getChildAt(0).performClick();
        // Picking Spanish closes the dialog, shows and saves es as the source and moves it to the
        // front of the history: pt,en becomes es,pt,en.
        assertFalse(translator.dialog.isShowing());
        assertEquals("Spanish", translator.sourceLanguageView.getText().toString());
        assertEquals("es", SharedPrefs.getSourceLanguage(context));
        assertEquals("es,pt,en", SharedPrefs.getLanguageHistory(context));

        // The target picker's back icon must close the dialog without a pick.
        translator.findViewById(R.id.tvTargetLanguage).performClick();
        translator.dialog.findViewById(R.id.ivBackTextTranslator).performClick();
        assertFalse(translator.dialog.isShowing());
    }

    @Test
    public void swapExchangesTheLanguages() throws Exception {
        TextTranslatorActivity translator = AppRun.translator();
        // From en to pt, swap must give pt to en both on screen and in SharedPrefs.
        translator.findViewById(R.id.rlSwapLanguage).performClick();
        assertEquals("Portuguese", translator.sourceLanguageView.getText().toString());
        assertEquals("English", translator.targetLanguageView.getText().toString());
        assertEquals("pt", SharedPrefs.getSourceLanguage(context));
        assertEquals("en", SharedPrefs.getTargetLanguage(context));
    }
}
