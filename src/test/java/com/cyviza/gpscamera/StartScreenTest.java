/*
 * Robolectric tests drive the app's start activity through its permission, location-provider and
 * back-button flows and its layout buttons. setUp grants every permission and enables both the GPS
 * and network providers, so each test takes away only what it is about. start() builds the
 * activity through its lifecycle and idles the main looper. The tests then read Robolectric's
 * shadows for the last permission request, the latest AlertDialog, the next started Intent and the
 * latest toast.
 */
package com.cyviza.gpscamera;

import static android.content.DialogInterface.*;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import app.location2.PermissionHelper;
import com.cyviza.gpscamera.cyviza_gps_navigator.activities.CompassActivity;
import com.cyviza.gpscamera.cyviza_gps_navigator.activities.Level;
import com.cyviza.gpscamera.cyviza_location_camera.*;
import java.util.ArrayList;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    static final String CAMERA = Manifest.permission.CAMERA;
    Application app;
    LocationManager lm;
    ShadowLooper main;

    @Before
    public void setUp() {
        // A static field of PermissionHelper, cleared before each test so that a value left by an
        // earlier test in the same process is not reused.
        PermissionHelper.instance = null;
        app = RuntimeEnvironment.getApplication();
        main = shadowOf(Looper.getMainLooper());
        // Granting everything up front means a permission is missing only when a test calls
        // denyPermissions itself; CAMERA is the one the tests deny.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, CAMERA);
        lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(NETWORK_PROVIDER, true);
    }

    Location_Camera_StartActivity start() {
        Location_Camera_StartActivity a =
                Robolectric.buildActivity(Location_Camera_StartActivity.class).setup().get();
        // setup() runs create, start, postCreate, resume and visible. Idling afterwards lets work
        // the activity posted during those steps run, so its dialogs and requests are in place
        // before the test looks.
        main.idle();
        return a;
    }

    // Build, start: the manifest's MAIN/LAUNCHER activity starts; all granted, nothing is asked.
    @Test
    public void launcherStarts() throws Exception {
        // The launch intent is resolved from the manifest's MAIN/LAUNCHER entry, so this checks
        // the manifest as well as the class; the activity is then built with that same intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> c = Class.forName(launch.getComponent().getClassName());
        assertEquals(Location_Camera_StartActivity.class, c);
        Location_Camera_StartActivity a = Robolectric
                .buildActivity(Location_Camera_StartActivity.class, launch).setup().get();
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.button1).isShown());
        // With everything granted and both providers on, startup must neither request a permission
        // nor show a dialog.
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // Start screen 1: each card opens its screen.
    @Test
    public void cardsOpenScreens() {
        Location_Camera_StartActivity a = start();
        int[] ids = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
        Class<?>[] screens = {Location_Camera_ImageActivity.class, CompassActivity.class,
                Level.class, Location_Camera_Nearby_Places.class};
        // ids and screens are paired by index. getNextStartedActivity removes the Intent it
        // returns, so each pass sees only what its own click started.
        for (int i = 0; i < 4; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // Start screen 2: only the missing permissions are requested.
    @Test
    public void missingPermissionRequested() {
        shadowOf(app).denyPermissions(CAMERA);
        PermissionsRequest r = shadowOf(start()).getLastRequestedPermission();
        // Only the denied CAMERA is requested; the permissions granted in setUp must not be asked
        // for again.
        assertArrayEquals(new String[] {CAMERA}, r.requestedPermissions);
        assertEquals(PermissionHelper.PERMISSION_REQUEST, r.requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // Start screen 2: rationale first; OK requests the missing ones, Cancel asks nothing.
    @Test
    public void rationaleDialog() {
        shadowOf(app).denyPermissions(CAMERA);
        // With a rationale due for CAMERA, the activity shows the permission_message dialog first
        // and requests nothing until OK is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        Location_Camera_StartActivity a = start();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.permission_message), shadowOf(d).getMessage());
        assertNull(shadowOf(a).getLastRequestedPermission());
        d.getButton(BUTTON_POSITIVE).performClick();
        main.idle();
        assertArrayEquals(new String[] {CAMERA},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);

        // A second activity is built for the Cancel path. getLatestAlertDialog now returns its new
        // dialog, and shadowOf(a) reports only that activity's requests.
        a = start();
        d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(BUTTON_NEGATIVE).performClick();
        main.idle();
        assertFalse(d.isShowing());
        assertNull(shadowOf(a).getLastRequestedPermission());
    }

    // Start screen 2: gps or network off -> prompt; Yes opens location settings, No cancels.
    @Test
    public void gpsDisabledDialog() {
        shadowOf(app).denyPermissions(CAMERA);
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, false);
        Location_Camera_StartActivity a = start();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS is not Enabled!", shadowOf(d).getTitle().toString());
        d.getButton(BUTTON_POSITIVE).performClick();
        main.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(a).getNextStartedActivity().getAction());

        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        // GPS is back on and only network is off, yet the prompt with the same title appears, so
        // either provider being off triggers it.
        shadowOf(lm).setProviderEnabled(NETWORK_PROVIDER, false);
        a = start();
        // Empties the queue of started Intents, so the final null check sees only what No might
        // start.
        shadowOf(a).clearNextStartedActivities();
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS is not Enabled!", shadowOf(d).getTitle().toString());
        boolean[] cancelled = {false};
        // Set after the dialog exists, this replaces any cancel listener the activity set.
        // cancelled turns true only if No cancels the dialog, because a plain dismiss does not
        // fire it.
        d.setOnCancelListener(x -> cancelled[0] = true);
        d.getButton(BUTTON_NEGATIVE).performClick();
        main.idle();
        assertTrue(cancelled[0]);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // Start screen 3: back shows the rate dialog; No Thanks, Rate Us, Exit.
    @Test
    public void backRateDialog() {
        Location_Camera_StartActivity a = start();
        // After the neutral button, the activity is still running and nothing has started, so this
        // button only closes the dialog.
        a.onBackPressed();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(BUTTON_NEUTRAL).performClick();
        main.idle();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.onBackPressed();
        // The negative button acts as Rate Us. filterEquals compares action, data, type, class,
        // package and categories but not extras.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
        main.idle();
        Intent rate = shadowOf(a).getNextStartedActivity();
        // rateus is called with a null View, so this passes only if rateus does not use its
        // argument.
        a.rateus(null);
        assertTrue(rate.filterEquals(shadowOf(a).getNextStartedActivity()));
        assertFalse(a.isFinishing());

        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        main.idle();
        assertTrue(a.isFinishing());
    }

    // Start screen 4: the layout's Rate Us, Share App and Share Location buttons.
    @Test
    public void layoutButtons() {
        Location_Camera_StartActivity a = start();
        ArrayList<View> b = new ArrayList<>();
        // findViewsWithText appends matches in the order searched. So b[0], b[1] and b[2] are Rate
        // Us, Share App and Share Location, as long as each text matches exactly one view.
        for (String t : new String[] {"Rate Us", "Share App", "Share Location"}) {
            a.getWindow().getDecorView().findViewsWithText(b, t, View.FIND_VIEWS_WITH_TEXT);
        }
        b.get(0).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        b.get(1).performClick();
        // Share App starts a chooser; the ACTION_SEND Intent with the store link is carried in its
        // EXTRA_INTENT.
        i = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps"));

        b.get(2).performClick();
        assertEquals("Location not available yet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        Location l = new Location(NETWORK_PROVIDER);
        l.setLatitude(48.25);
        l.setLongitude(16.5);
        // Worked example: 48.25° is 48° plus 0.25×60 = 15' and 0"; 16.5° is 16° plus 30'. Positive
        // values take N and E.
        shadowOf(lm).setLastKnownLocation(NETWORK_PROVIDER, l);
        b.get(2).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        i = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", i.getType());
        assertEquals("My location: 48°15'0\" N, 16°30'0\" E", i.getStringExtra(Intent.EXTRA_TEXT));

        l = new Location(GPS_PROVIDER);
        l.setLatitude(-37.5);
        l.setLongitude(-122.25);
        // Negative values drop the sign and take S and W: -37.5 gives 37°30'0" S. Both providers
        // now hold a fix, and the expected text is the GPS one.
        shadowOf(lm).setLastKnownLocation(GPS_PROVIDER, l);
        b.get(2).performClick();
        i = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My location: 37°30'0\" S, 122°15'0\" W", i.getStringExtra(Intent.EXTRA_TEXT));

        Locale.setDefault(Locale.GERMANY); // seconds come with a decimal comma
        // The same Location is changed and set again: 0.3719×60 = 22.314', and 0.314×60 = 18.84".
        // The expected text shows this as 19, so seconds are rounded to whole numbers under the
        // German locale.
        l.setLatitude(16.3719);
        shadowOf(lm).setLastKnownLocation(GPS_PROVIDER, l);
        b.get(2).performClick();
        i = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My location: 16°22'19\" N, 122°15'0\" W", i.getStringExtra(Intent.EXTRA_TEXT));
    }

    // Start screen 5: no native ad is served, the container stays empty.
    @Test
    public void noNativeAd() {
        Location_Camera_StartActivity a = start();
        // start() has already idled the looper, so any ad callback posted during setup has run;
        // the container still has no children.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.native_ad_container)).getChildCount());
        assertFalse(a.isFinishing());
    }
}
