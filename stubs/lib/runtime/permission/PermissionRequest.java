/* Replacement for the runtime permission helper lib.runtime.permission, which is not served here. */
package lib.runtime.permission;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

/** Asks Android for a permission and tells the listener the answer, with no onRequestPermissionsResult in the activity. */
public class PermissionRequest {
    private final ComponentActivity activity;
    private String permission;

    public PermissionRequest(ComponentActivity activity) {
        this.activity = activity;
    }

    public PermissionRequest withPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public void check(PermissionListener listener) {
        activity.getActivityResultRegistry().register("permission:" + permission, new ActivityResultContracts.RequestPermission(), granted -> {
            if (granted) {
                listener.onGranted();
            } else {
                listener.onDenied();
            }
        }).launch(permission);
    }
}
