package app.location2;

import android.content.DialogInterface;

/**
 * Cancel of the permission rationale dialog: the dialog closes and nothing is asked.
 */
public class EmptyClickListener implements DialogInterface.OnClickListener {
    public final PermissionHelper permissionHelper;

    public EmptyClickListener(PermissionHelper permissionHelper) {
        this.permissionHelper = permissionHelper;
    }

    /**
     * Does nothing: the alert dialog closes on its own after a button click, and nothing is
     * requested.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
