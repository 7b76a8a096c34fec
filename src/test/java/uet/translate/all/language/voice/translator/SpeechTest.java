/*
 * Robolectric tests of speech input: the translator's mic button and the home screen's
 * convert-voice button must start the system speech recogniser, and the recognised words must land
 * in the translator input, either directly or through the translator that home starts next.
 */
package uet.translate.all.language.voice.translator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    /** Answers the speech recogniser that the activity started with the words. */
    private static void speak(Activity activity, String words) {
        // The next request for a result must be the recogniser; the reply carries one result under
        // the RecognizerIntent results key.
        Intent recognizer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", recognizer.getAction());
        // A mutable ArrayList is needed because putStringArrayListExtra takes an ArrayList, not
        // the List that List.of returns.
        Intent result = new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(List.of(words)));
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK, result);
    }

    @Test
    public void micPutsTheWordsIntoTheInput() throws Exception {
        TextTranslatorActivity translator = AppRun.translator();
        translator.findViewById(R.id.btnMicMain).performClick();
        speak(translator, "good morning");
        assertEquals("good morning", translator.inputText.getText().toString());
    }

    @Test
    public void convertVoiceOpensTheTranslatorWithTheWords() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_btn_convert_voice).performClick();
        speak(home, "where is the station");
        // Home passes the words on by starting the translator, whose input must hold them.
        TextTranslatorActivity translator = (TextTranslatorActivity) AppRun.follow(home);
        assertEquals("where is the station", translator.inputText.getText().toString());
    }
}
