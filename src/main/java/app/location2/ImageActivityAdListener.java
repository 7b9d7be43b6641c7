/*
 * Drives the interstitial shown when a screen is left. A loaded ad is shown at once, and its
 * display closes the progress fragment. Both the ad's dismissal and a load error end in
 * askToClose, whose Yes starts the start screen and whose No only cancels the question. The
 * builder is passed in, so each screen asks with its own builder.
 */
package app.location2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.progress.ProgressFragment;
import com.cyviza.gpscamera.cyviza_location_camera.Location_Camera_ImageActivity;
import com.cyviza.gpscamera.cyviza_location_camera.Location_Camera_StartActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Leaves a screen through the interstitial: once the ad is gone, or none could be had, the
 * progress closes and the user is asked whether to go back to the start screen.
 */
public class ImageActivityAdListener implements InterstitialAdListener {

    public final Activity activity;
    public final AlertDialog.Builder alertBuilder;
    public final ProgressFragment progressFragment;
    public final InterstitialAd interstitialAd;

    /**
     * Takes the builder from the image activity's alertBuilder field; other screens use the
     * general constructor.
     */
    public ImageActivityAdListener(Location_Camera_ImageActivity activity, ProgressFragment progressFragment, InterstitialAd interstitialAd) {
        this(activity, activity.alertBuilder, progressFragment, interstitialAd);
    }

    public ImageActivityAdListener(Activity activity, AlertDialog.Builder alertBuilder, ProgressFragment progressFragment, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.alertBuilder = alertBuilder;
        this.progressFragment = progressFragment;
        this.interstitialAd = interstitialAd;
    }

    public void askToClose() {
        // The same builder is reused on every call, so message and buttons are set again each time
        // before a new dialog is created; not cancelable means only the two buttons close it.
        alertBuilder.setMessage("Do you want to close this Ads ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the start screen without finishing the current activity.
                        activity.startActivity(new Intent(activity, Location_Camera_StartActivity.class));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertBuilder.create().show();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        progressFragment.dismiss();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        askToClose();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An error can come before anything was displayed, so the progress is closed here too;
        // otherwise it would stay on screen under the question.
        progressFragment.dismiss();
        askToClose();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the ad as soon as it has loaded, which then leads to onInterstitialDisplayed.
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
