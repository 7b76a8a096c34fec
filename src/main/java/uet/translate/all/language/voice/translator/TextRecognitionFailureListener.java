/*
 * Failure handler for MainActivity's text recognition: closes its progress dialog so the screen is
 * usable again and shows a short error toast.
 */
package uet.translate.all.language.voice.translator;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public class TextRecognitionFailureListener implements OnFailureListener {
    private final MainActivity activity;

    public TextRecognitionFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Text recognition failed", Toast.LENGTH_SHORT).show();
    }
}
