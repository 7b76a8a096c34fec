/* Replacement for the runtime permission helper lib.runtime.permission, which is not served here. */
package lib.runtime.permission;

public interface PermissionListener {
    void onGranted();

    void onDenied();
}
