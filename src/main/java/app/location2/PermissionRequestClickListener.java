package app.location2;

import android.content.DialogInterface;

/**
 * OK of the permission rationale dialog: asks for the missing permissions.
 */
public class PermissionRequestClickListener implements DialogInterface.OnClickListener {
    public final PermissionHelper permissionHelper;

    public PermissionRequestClickListener(PermissionHelper permissionHelper) {
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Asks only for the permissions the helper collected in requiredPermissions, not for every
        // pending one.
        permissionHelper.requestMissingPermissions();
    }
}
