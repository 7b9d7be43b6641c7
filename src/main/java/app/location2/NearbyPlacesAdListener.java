package app.location2;

import app.progress.ProgressFragment;
import com.cyviza.gpscamera.cyviza_location_camera.Location_Camera_Nearby_Places;
import com.facebook.ads.InterstitialAd;

/**
 * Leaves the nearby places screen through the interstitial, asking with the screen's dialog builder.
 */
public class NearbyPlacesAdListener extends ImageActivityAdListener {

    public NearbyPlacesAdListener(Location_Camera_Nearby_Places activity, ProgressFragment progressFragment, InterstitialAd interstitialAd) {
        // That screen's builder is named dialogBuilder. The question and the flow are the same as
        // on the image screen.
        super(activity, activity.dialogBuilder, progressFragment, interstitialAd);
    }
}
