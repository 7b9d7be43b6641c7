/*
 * Builds the app's start screen, a menu of four cards that open the camera, compass, level and
 * nearby-places screens. In onCreate the layout is set and a Facebook native ad starts loading;
 * the ad is inserted only if it loads. On Android M and later, onCreate also fills the shared
 * PermissionHelper with seven permissions, asks for any that are missing, and offers location
 * settings when a provider is off. ButterKnife fills the card fields before any listener is
 * attached. Other public methods send the last known position, the store page or an app link
 * through share or view intents, and Back opens an exit dialog.
 */
package com.cyviza.gpscamera.cyviza_location_camera;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyviza.gpscamera.R;
import com.cyviza.gpscamera.cyviza_gps_navigator.activities.CompassActivity;
import com.cyviza.gpscamera.cyviza_gps_navigator.activities.Level;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import app.location.LocationFormatter;
import app.location2.PermissionRequestClickListener;
import app.location2.EmptyClickListener;
import app.location2.RateAppClickListener;
import app.location2.LocationSettingsClickListener;
import app.location2.CancelClickListener;
import app.location2.DismissClickListener;
import app.location2.ExitAppClickListener;
import app.location2.PermissionHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fields are public so the generated binding class and the anonymous listeners can assign and
 * reach them.
 */
public class Location_Camera_StartActivity extends AppCompatActivity {

    public LocationManager locationManager;


    @BindView(R.id.button1)
    @SuppressLint({"NonConstantResourceId"})
    public CardView cameraCard;
    @BindView(R.id.button3)
    public CardView levelCard;
    @BindView(R.id.button4)
    public CardView nearbyCard;
    @BindView(R.id.button2)
    public CardView compassCard;
    public NativeAd nativeAd;


    public PermissionHelper permissionHelper;


    /**
     * Back is replaced by a dialog, and super is not called, so Back alone never closes the
     * screen; the listener classes decide what each of the three buttons does.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Thank you for joining us. We will provide better as much as possible for all users. Please Rate us by click below button.");
        builder.setCancelable(true);
        builder.setNeutralButton("No Thanks", new DismissClickListener(this));
        builder.setPositiveButton("Exit", new ExitAppClickListener(this));
        builder.setNegativeButton("Rate Us", new RateAppClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        int sdkVersion = Build.VERSION.SDK_INT;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_camera_start2);

        // The placement id comes from a string resource, and loading is asynchronous, so nothing
        // is shown until onAdLoaded runs.
        nativeAd = new NativeAd(this, getResources().getString(R.string.fbnative));

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            // Errors are ignored, so on failure the ad container simply stays empty.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(Location_Camera_StartActivity.this, nativeAd);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                // The ad view takes the full width of the container and a fixed height of 800
                // pixels.
                nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

// Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());


        // This must run before the card listeners below are attached, because it is what fills the
        // card fields.
        ButterKnife.bind(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Permission and GPS prompts run only on M and later; older versions skip both.
        if (sdkVersion >= Build.VERSION_CODES.M) {
            PermissionHelper instance;
            // Shared helper, created on first use
            synchronized (PermissionHelper.class) {
                if (PermissionHelper.instance == null) {
                    PermissionHelper.instance = new PermissionHelper(this);
                }
                instance = PermissionHelper.instance;
            }
            permissionHelper = instance;
            // A new list replaces any pending list each time this screen is created, so the same
            // seven permissions are checked again and are never duplicated.
            ArrayList arrayList = new ArrayList();
            instance.pendingPermissions = arrayList;
            arrayList.add("android.permission.ACCESS_COARSE_LOCATION");
            instance.pendingPermissions.add("android.permission.ACCESS_FINE_LOCATION");
            instance.pendingPermissions.add("android.permission.ACCESS_NETWORK_STATE");
            instance.pendingPermissions.add("android.permission.INTERNET");
            instance.pendingPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            instance.pendingPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
            instance.pendingPermissions.add("android.permission.CAMERA");
            boolean allGranted = true;
            // Stops at the first permission that is not granted, since one missing permission is
            // enough to take the request path.
            Iterator it = instance.pendingPermissions.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (ContextCompat.checkSelfPermission(instance.activity, (String) it.next()) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (!allGranted) {
                // The helper is pointed at this activity before it collects, explains or requests
                // anything, so dialogs and requests attach to the current screen.
                permissionHelper.activity = this;
                ArrayList missingPermissions = new ArrayList();
                Iterator it2 = permissionHelper.pendingPermissions.iterator();
                while (it2.hasNext()) {
                    String str = (String) it2.next();
                    if (ContextCompat.checkSelfPermission(permissionHelper.activity, str) != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add(str);
                    }
                }
                // Only the permissions still missing are stored; for example, with camera and
                // storage already granted, the list holds just the location, network and internet
                // entries that remain ungranted.
                permissionHelper.requiredPermissions = missingPermissions;
                boolean mustAsk = false;
                Iterator it3 = missingPermissions.iterator();
                while (it3.hasNext()) {
                    // One permission that calls for a rationale is enough to show the explanation
                    // dialog for the whole set.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(permissionHelper.activity, (String) it3.next())) {
                        mustAsk = true;
                    }
                }
                if (mustAsk) {
                    String mustAskReason = permissionHelper.activity.getResources().getString(R.string.permission_message);
                    // The explanation dialog requests the missing permissions only through its OK
                    // button; Cancel goes to a listener that is also given the helper.
                    new AlertDialog.Builder(permissionHelper.activity).setMessage(mustAskReason).setPositiveButton(R.string.ok, new PermissionRequestClickListener(permissionHelper)).setNegativeButton(R.string.cancel, new EmptyClickListener(permissionHelper)).create().show();
                } else {
                    // With no rationale needed, the request goes out directly without a dialog.
                    permissionHelper.requestMissingPermissions();
                }
            }
            // The prompt appears when either provider is off, not only when both are, so having
            // GPS on with network location off still shows it.
            if (!locationManager.isProviderEnabled("gps") || !locationManager.isProviderEnabled("network")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("GPS is not Enabled!");
                builder.setMessage("Do you want to turn on GPS?");
                builder.setPositiveButton("Yes", new LocationSettingsClickListener(this));
                builder.setNegativeButton("No", new CancelClickListener(this));
                builder.show();
            }
        }
        // Card ids: button1 is the camera, button2 the compass,
        // button3 the level, button4 nearby.
        this.cameraCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                locationManager.isProviderEnabled("gps");
                locationManager.isProviderEnabled("network");
                startActivity(new Intent(Location_Camera_StartActivity.this, Location_Camera_ImageActivity.class));
            }
        });
        this.nearbyCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(Location_Camera_StartActivity.this, Location_Camera_Nearby_Places.class));
            }
        });
        this.levelCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(Location_Camera_StartActivity.this, Level.class));
            }

        });
        this.compassCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(Location_Camera_StartActivity.this, CompassActivity.class));
            }
        });
    }

    /**
     * Tries the GPS fix first and falls back to the network fix; a SecurityException is swallowed,
     * so missing permission ends in the same toast as having no fix.
     */
    public void shareLocation(View view) {
        Location location = null;
        try {
            location = locationManager.getLastKnownLocation("gps");
            if (location == null) location = locationManager.getLastKnownLocation("network");
        } catch (SecurityException e) {
        }
        if (location == null) {
            Toast.makeText(this, "Location not available yet", Toast.LENGTH_SHORT).show();
            return;
        }
        // The first string is used as latitude and the second as longitude, matching the argument
        // order.
        String[] coordinates = new LocationFormatter(this).formatCoordinates(location.getLatitude(), location.getLongitude());
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // The hemisphere comes from the sign, and zero counts as north or east; for latitude -33.9
        // and longitude 18.4 the text ends in " S, " after the first value and " E" after the
        // second.
        intent.putExtra("android.intent.extra.TEXT", "My location: " + coordinates[0] + (location.getLatitude() >= 0 ? " N, " : " S, ")
                + coordinates[1] + (location.getLongitude() >= 0 ? " E" : " W"));
        startActivity(Intent.createChooser(intent, "Sharing Option"));
    }

    /**
     * Only request code 100 is handled here, and only the first result is read, so one permission
     * decides the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // A cancelled request arrives with no results and counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                // Once permission is granted the system camera opens straight away with request
                // code 1888; this class has no onActivityResult for that code.
                startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 1888);
                return;
            }
            Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Like shareApp, it takes a View, the signature the framework requires for handlers named in a
     * layout's onClick attribute.
     */
    public void rateus(View view) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.gps.camera.photo.location.my.photo.location.app"));
        startActivity(intent);
    }

    /**
     * Sends a fixed subject and text with the store link through a chooser, so the user picks the
     * app that shares it.
     */
    public void shareApp(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", "Subject here");
        intent.putExtra("android.intent.extra.TEXT", "Check it out. Best Gps Map Camera : Share Photo Location\n https://play.google.com/store/apps/details?id=com.gps.camera.photo.location.my.photo.location.app");
        startActivity(Intent.createChooser(intent, "Sharing Option"));
    }
}
