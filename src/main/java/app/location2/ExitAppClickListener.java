package app.location2;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the app: every activity of the task finishes.
 */
public class ExitAppClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ExitAppClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finishAffinity() finishes this activity and those below it in the task that share its
        // affinity.
        activity.finishAffinity();
    }
}
