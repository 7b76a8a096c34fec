package uet.translate.all.language.voice.translator;

import android.view.View;
import android.widget.Toast;

import lib.runtime.permission.PermissionListener;

/** The camera permission's answer: granted repeats the take-picture click, which now opens the camera. */
public class CameraPermissionListener implements PermissionListener {
    private final View.OnClickListener clickListener;

    public CameraPermissionListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted() {
        // Passes a null view, so the click listener must not use its argument.
        clickListener.onClick(null);
    }

    @Override
    public void onDenied() {
        // Uses the application context, so no activity reference is needed.
        Toast.makeText(App.instance, R.string.camera_permission_denied, Toast.LENGTH_LONG).show();
    }
}
