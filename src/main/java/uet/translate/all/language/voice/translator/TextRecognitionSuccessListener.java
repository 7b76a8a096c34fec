/*
 * Receives the recognised text from MainActivity's picture, always closing its progress dialog
 * first.
 */
package uet.translate.all.language.voice.translator;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.text.FirebaseVisionText;

/** Opens the translator with the picture's text. */
public class TextRecognitionSuccessListener implements OnSuccessListener<FirebaseVisionText> {
    private final MainActivity activity;

    public TextRecognitionSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FirebaseVisionText result) {
        activity.progressDialog.dismiss();
        // An empty result gives the user a toast instead of opening an empty translator.
        if (result.getText().isEmpty()) {
            Toast.makeText(activity, R.string.no_text_found, Toast.LENGTH_SHORT).show();
        } else {
            activity.startActivity(new Intent(activity, TextTranslatorActivity.class).putExtra("text", result.getText()));
        }
    }
}
