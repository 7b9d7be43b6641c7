package app.location2;

import android.content.DialogInterface;

import com.cyviza.gpscamera.cyviza_location_camera.Location_Camera_StartActivity;

/**
 * Opens the app's store page, as the start screen's rate button does.
 */
public class RateAppClickListener implements DialogInterface.OnClickListener {
    public final Location_Camera_StartActivity activity;

    public RateAppClickListener(Location_Camera_StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // rateus is given null for its view argument, so it must not depend on that argument.
        activity.rateus(null);
    }
}
