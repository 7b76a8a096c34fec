/*
 * Robolectric tests of TextTranslatorActivity against the HttpServer from TranslateServer.start,
 * which is started before each test and stopped after it, with English to Spanish saved in
 * SharedPrefs. They cover joined sentence translations and the home history dialog. They also
 * cover the toasts for empty input, no network, an unsupported pair and a stopped server, then the
 * speech playback URL and copy and paste through the clipboard.
 */
package uet.translate.all.language.voice.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import core.storage.prefs.SharedPrefs;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import translate.server.TranslateServer;

import uet.translate.all.language.voice.translator.model.Language;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private TextTranslatorActivity translator;

    @Before
    public void englishToSpanish() throws Exception {
        server = TranslateServer.start();
        SharedPrefs.addLanguageHistory("en", context);
        SharedPrefs.saveSourceLanguage("en", context);
        SharedPrefs.saveTargetLanguage("es", context);
        // The prefs are written first so the activity reads this pair when it is created.
        translator = AppRun.translator();
    }

    @After
    public void stopServer() {
        // stop(0) waits no time for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Results arrive asynchronously, so callers wait on the output or a toast.
     */
    private void translate(String text) {
        translator.inputText.setText(text);
        translator.findViewById(R.id.btnTranslate).performClick();
    }

    /**
     * Builds a fresh home activity, opens its history dialog and returns the shadow of the newest
     * alert dialog, whose items or message show the saved history.
     */
    private static ShadowAlertDialog homeHistory() {
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_btn_history).performClick();
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void translationJoinsSegmentsAndHistoryListsItNewestFirst() throws Exception {
        translate("Hello world.");
        AppRun.waitFor(() -> translator.outputText.length() > 0);
        translate("Hello world. The cat is on the table.");
        // Waiting for "gato" is needed because the output still holds the first result; the two
        // sentence translations must come back joined by a space.
        AppRun.waitFor(() -> translator.outputText.getText().toString().contains("gato"));
        assertEquals("Hola Mundo. El gato es en la mesa.", translator.outputText.getText().toString());
        assertEquals(View.VISIBLE, translator.resultCard.getVisibility());

        // Two translations give two rows, newest first, each as "Source: input\n→ Target: output".
        CharSequence[] rows = homeHistory().getItems();
        assertEquals(2, rows.length);
        assertEquals("English: Hello world. The cat is on the table.\n→ Spanish: Hola Mundo. El gato es en la mesa.", rows[0]);
    }

    @Test
    public void errorsGiveToastsAndNoResult() throws Exception {
        // Empty input toasts before any request; the target sound button with nothing to speak
        // toasts write_something.
        translate("");
        assertEquals("Please Write Something", ShadowToast.getTextOfLatestToast());
        translator.findViewById(R.id.btnTargetSound).performClick();
        assertEquals(context.getString(R.string.write_something), ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network gives the network error toast; the saved NetworkInfo is restored
        // so later requests go out.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        translate("Hello");
        assertEquals(context.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // apertium has no English to Portuguese: a message and nothing saved, the next request still works
        assertEquals(context.getString(R.string.history_empty), homeHistory().getMessage());
        translator.targetLanguage = new Language("Portuguese", "pt", "pt");
        translate("Hello");
        // Setting targetLanguage directly skips the picker and the prefs; the failure toast
        // arrives asynchronously.
        AppRun.waitFor(() -> "Sorry Something went Wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sorry Something went Wrong", ShadowToast.getTextOfLatestToast());
        translator.targetLanguage = new Language("Spanish", "es", "es");
        translate("Hello");
        AppRun.waitFor(() -> translator.outputText.length() > 0);
        // Only the Spanish request adds a row, so the history has one, ending with its output
        // Hola.
        CharSequence[] rows = homeHistory().getItems();
        assertEquals(1, rows.length);
        assertTrue(rows[0].toString().endsWith("Hola"));

        server.stop(0);
        // Reset clears the identical earlier toast, so the wait can only pass on the new failure.
        ShadowToast.reset();
        translate("Hello");
        AppRun.waitFor(() -> "Sorry Something went Wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sorry Something went Wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speakPlaysTheSpeechOfTheInput() throws Exception {
        // Every media source reports a 1000 ms duration and no preparation delay, so playback
        // starts once the looper idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        translator.inputText.setText("Hello");
        translator.findViewById(R.id.btnSourceSound).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The source is the Google TTS URL with tl from the source language and the input in q.
        assertEquals(DataSource.toDataSource("https://translate.googleapis.com/translate_tts?client=gtx&ie=UTF-8&tl=en&q=Hello"), shadowOf(translator.mediaPlayer).getDataSource());
        assertTrue(translator.mediaPlayer.isPlaying());

        // Eleven characters repeated 21 times, trimmed of the last space, gives 230 characters;
        // the last source set must carry all of them, UTF-8 percent-encoded.
        String words = "привет мир ".repeat(21).trim();
        translator.sourceLanguage = new Language("Russian", "ru", "ru");
        translator.inputText.setText(words);
        translator.findViewById(R.id.btnSourceSound).performClick();
        assertEquals(DataSource.toDataSource("https://translate.googleapis.com/translate_tts?client=gtx&ie=UTF-8&tl=ru&q=" + URLEncoder.encode(words, "UTF-8")), shadowOf(translator.mediaPlayer).getDataSource());
    }

    @Test
    public void copyThenPasteThroughTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        translator.outputText.setText("Hola");
        translator.findViewById(R.id.btnCopyTranslate).performClick();
        // Copy must put the output as the clip's first item and toast.
        assertEquals("Hola", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(R.string.already_copied_to_clipboard), ShadowToast.getTextOfLatestToast());

        // A focus gain with clipboard text shows the paste bar; pasting fills the input, and the
        // next focus gain must hide the bar.
        translator.onWindowFocusChanged(true);
        assertEquals(View.VISIBLE, translator.pasteLayout.getVisibility());
        translator.pasteLayout.performClick();
        assertEquals("Hola", translator.inputText.getText().toString());
        translator.onWindowFocusChanged(true);
        assertEquals(View.GONE, translator.pasteLayout.getVisibility());
    }
}
