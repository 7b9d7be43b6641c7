/*
 * Reacts to an interstitial ad's lifecycle for CompassActivity. The ad is shown as soon as it
 * loads, and the caller's progress dialog is dismissed once the ad appears or fails. After the ad
 * is closed, or if loading fails, a non-cancelable confirmation is built on the activity's shared
 * alertBuilder. "Yes" opens Location_Camera_StartActivity and "No" only cancels the dialog. The
 * activity, progress fragment and ad are all fixed at construction.
 */
package app.compass;

import android.content.DialogInterface;
import android.content.Intent;

import app.progress.ProgressFragment;
import com.cyviza.gpscamera.R;
import com.cyviza.gpscamera.cyviza_gps_navigator.activities.CompassActivity;
import com.cyviza.gpscamera.cyviza_location_camera.Location_Camera_StartActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class CompassAdListener implements InterstitialAdListener {

    /**
     * Supplies the shared alertBuilder and serves as the context for starting the next activity.
     */
    public final CompassActivity activity;
    public final ProgressFragment progressFragment;
    public final InterstitialAd interstitialAd;

    public CompassAdListener(CompassActivity compassActivity, ProgressFragment progressFragment, InterstitialAd interstitialAd) {
        this.activity = compassActivity;
        this.progressFragment = progressFragment;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // The progress dialog shown while the ad loads is closed once the ad is on screen.
        progressFragment.dismiss();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Each setMessage call replaces the builder's message, so the user sees the literal
        // question set on the next line.
        activity.alertBuilder.setMessage(R.string.dialog_message);

        // alertBuilder belongs to the activity and is reused, so each setter here overwrites what
        // an earlier dialog set. create() then builds a fresh dialog from it.
        activity.alertBuilder.setMessage("Do you want to close this Ads ?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public String mode = "default_mode";

                            public void onClick(DialogInterface dialog,
                                                int id) {

                                if (mode != "default_mode") {

                                    mode = "default_mode";
                                }

                                // The compass activity is left on the back stack. Unlike
                                // LevelAdListener, it is not finished here.
                                Intent intent = new Intent(activity, Location_Camera_StartActivity.class);

                                activity.startActivity(intent);
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling leaves the user on the compass screen.
                                dialog.cancel();

                            }
                        });
        // create and show alert dialog
        activity.alertBuilder.create().show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // On failure the ad never displays, so the progress dialog is dismissed here instead.
        // ProgressFragment is not cancelable, so it would otherwise stay up. The same confirmation
        // as after dismissal follows.
        progressFragment.dismiss();
        activity.alertBuilder.setMessage(R.string.dialog_message);

        activity.alertBuilder.setMessage("Do you want to close this Ads ?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public String mode = "default_mode";

                            public void onClick(DialogInterface dialog,
                                                int id) {

                                if (mode != "default_mode") {

                                    mode = "default_mode";
                                }

                                Intent intent = new Intent(activity, Location_Camera_StartActivity.class);

                                activity.startActivity(intent);
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });
        // create and show alert dialog
        activity.alertBuilder.create().show();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the stored interstitialAd rather than the ad passed in, so this listener belongs
        // with that one ad.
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
