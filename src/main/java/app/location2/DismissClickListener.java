/*
 * Closes the dialog its button belongs to by dismissing it, which does not run a cancel listener
 * set on that dialog.
 */
package app.location2;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the dialog.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DismissClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
