package app.location2;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.util.List;

/**
 * Shared helper that asks for the permissions the start screen found missing.
 */
public class PermissionHelper {
    /**
     * Request code of the permission request. The result callback tells this request apart by this
     * value.
     */
    public static final int PERMISSION_REQUEST = 1;

    public static PermissionHelper instance;

    public Activity activity;
    /**
     * Every permission the app needs.
     */
    public List<String> pendingPermissions;
    /**
     * The ones of pendingPermissions that are not granted yet.
     */
    public List<String> requiredPermissions;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestMissingPermissions() {
        // requiredPermissions must be set before this call. The answer arrives in the activity's
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, requiredPermissions.toArray(new String[0]), PERMISSION_REQUEST);
    }
}
