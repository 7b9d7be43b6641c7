/*
 * Closes the dialog its button belongs to by cancelling it, which, unlike dismissing, also runs
 * the dialog's cancel listener if one is set.
 */
package app.location2;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancels the dialog.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
