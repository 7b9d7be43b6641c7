package app.camera.common.location;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs the end of the media scan that follows the deletion of a captured photo.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * The activity is stored but never read by this listener.
     */
    public final Activity activity;

    public ScanCompletedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Logs under the tag ExternalStorage with the scanned path and the uri the scanner reports
        // for it.
        Log.i("ExternalStorage", "Scanned " + path + " -> " + uri);
    }
}
