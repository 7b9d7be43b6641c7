/*
 * Drives the interstitial ad flow for the Level activity. The ad is shown as soon as it loads, and
 * the caller's progress dialog is dismissed when the ad appears or errors. A non-cancelable
 * confirmation is then built on Level's shared alertBuilder. "Yes" starts
 * Location_Camera_StartActivity and finishes Level, so back navigation does not return to it; "No"
 * only cancels the dialog.
 */
package app.compass;

import android.content.DialogInterface;
import android.content.Intent;

import app.progress.ProgressFragment;
import com.cyviza.gpscamera.R;
import com.cyviza.gpscamera.cyviza_gps_navigator.activities.Level;
import com.cyviza.gpscamera.cyviza_location_camera.Location_Camera_StartActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class LevelAdListener implements InterstitialAdListener {

    /**
     * Level is the Intent context, the owner of alertBuilder, and the activity finished on "Yes".
     */
    public final Level level;
    public final ProgressFragment progressFragment;
    public final InterstitialAd interstitialAd;

    public LevelAdListener(Level level, ProgressFragment progressFragment, InterstitialAd interstitialAd) {
        this.level = level;
        this.progressFragment = progressFragment;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Closes the loading indicator once the ad covers the screen.
        progressFragment.dismiss();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The next setMessage replaces this one, so the literal question is what the dialog shows.
        level.alertBuilder.setMessage(R.string.dialog_message);

        level.alertBuilder.setMessage("Do you want to close this Ads ?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                Intent intent = new Intent(level, Location_Camera_StartActivity.class);


                                level.startActivity(intent);
                                // finish runs after startActivity, so the camera screen is already
                                // launched when Level closes.
                                level.finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling keeps the user on the Level screen.
                                dialog.cancel();

                            }
                        });
        // create and show alert dialog
        level.alertBuilder.create().show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An error means onInterstitialDisplayed never fires. The non-cancelable progress dialog
        // must therefore be closed here or it stays on screen.
        progressFragment.dismiss();
        level.alertBuilder.setMessage(R.string.dialog_message);

        level.alertBuilder.setMessage("Do you want to close this Ads ?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                Intent intent = new Intent(level, Location_Camera_StartActivity.class);


                                level.startActivity(intent);
                                level.finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });
        // create and show alert dialog
        level.alertBuilder.create().show();
    }

    @Override
    public void onAdLoaded(Ad ad) {
       // Shows the ad stored at construction as soon as loading finishes, whichever ad the
       // callback reports.
       interstitialAd.show();
    }

    /**
     * Clicks and impressions need no handling.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
