/*
 * Opens the system gallery picker under request code 101; the picked image comes back to
 * MainActivity's result handling under that code.
 */
package uet.translate.all.language.voice.translator;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** Home screen: picks a gallery picture; MainActivity crops it (request 101). */
public class CropPictureClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public CropPictureClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101);
    }
}
