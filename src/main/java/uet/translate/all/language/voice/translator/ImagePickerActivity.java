/*
 * Either opens the gallery or has the camera app write a photo into a temp file in the app's
 * external pictures folder, chosen by the image_picker_option extra, then returns the picture's
 * uri to its caller and finishes. On the camera path the uri handed back comes from photoUri,
 * which is saved across recreation, not from the returned intent.
 */
package uet.translate.all.language.voice.translator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/** Takes a photo or picks a gallery picture and hands its uri back as the result's data. */
public class ImagePickerActivity extends BaseActivity {
    public static final String INTENT_IMAGE_PICKER_OPTION = "image_picker_option";
    public static final int REQUEST_IMAGE_CAPTURE = 0;
    public static final int REQUEST_GALLERY_IMAGE = 1;
    private Uri photoUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity has already launched its picker, so it only restores photoUri and
        // waits for the result.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
            return;
        }
        // A missing option defaults to the camera.
        if (getIntent().getIntExtra(INTENT_IMAGE_PICKER_OPTION, REQUEST_IMAGE_CAPTURE) == REQUEST_GALLERY_IMAGE) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY_IMAGE);
            return;
        }
        try {
            File file = File.createTempFile("IMG_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            photoUri = Uri.fromFile(file);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The camera writes through a FileProvider content uri, while photoUri keeps the file
            // uri that is handed back.
            intent.putExtra("output", FileProvider.getUriForFile(this, "uet.translate.all.language.voice.translator.provider", file));
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } catch (IOException e) {
            // With no temp file the activity finishes without setting a result, which the caller
            // receives as cancelled.
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().setData(requestCode == REQUEST_IMAGE_CAPTURE ? photoUri : data.getData()));
        }
        finish();
    }
}
