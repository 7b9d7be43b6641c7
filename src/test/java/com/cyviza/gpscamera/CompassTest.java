/*
 * Robolectric tests of the compass screen together with its service. setUp resets
 * CompassActivity's static state, grants the permissions and enables GPS. It adds an orientation
 * and a magnetic sensor, then creates the service directly with a fixed geocoder answer.
 * bindService hands back that instance's binder, so the activity works with the very service the
 * test holds. Each test then sets the activity up and idles the main looper before sending sensor
 * events, locations or clicks and reading the static views.
 */
package com.cyviza.gpscamera;

import static android.Manifest.permission.*;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.cyviza.gpscamera.cyviza_gps_navigator.activities.CompassActivity.*;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.camera.preview.CameraPreview;
import app.gpsdialog.GpsDisabledDialog;
import app.progress.ProgressFragment;
import com.cyviza.gpscamera.cyviza_gps_navigator.activities.CompassActivity;
import com.cyviza.gpscamera.cyviza_gps_navigator.services.FlashServiceForMotorola;
import com.cyviza.gpscamera.cyviza_location_camera.Location_Camera_StartActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    LocationManager lm;
    SensorManager sm;
    FlashServiceForMotorola service;
    ActivityController<CompassActivity> controller;

    @Before
    public void setUp() {
        // Static fields outlive a test, so they are reset before each one.
        camera = null;
        cameraActive = false;
        mapController = null;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(CAMERA, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION,
                WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        lm = app.getSystemService(LocationManager.class);
        // GPS starts enabled; gpsDisabled switches it off before setup.
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        sm = app.getSystemService(SensorManager.class);
        // Without these, getDefaultSensor returns null for both types.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        service = Robolectric.buildService(FlashServiceForMotorola.class).create().get();
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Sydney Opera House");
        // The geocoder answers this one address for any location.
        shadowOf(service.geocoder).setFromLocation(Arrays.asList(address));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FlashServiceForMotorola.class), service.onBind(null));
        // Only built here, so each test picks which lifecycle steps to run.
        controller = Robolectric.buildActivity(CompassActivity.class);
    }

    // the bound service shows heading, direction and field strength; lock freezes, also over a
    // pause, unlock resumes; leaving unbinds the service.
    @Test
    public void heading() {
        CompassActivity activity = controller.setup().get();
        // Idling delivers posted work such as the service connection before events are sent.
        ShadowLooper.idleMainLooper();
        Sensor orientation = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        Sensor magnetic = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // 275 degrees gives "275°", index round(6.11) = 6 "W", and rotation -275.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {275}).build());
        // Field 30, 40, 0 has length 50.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[] {30, 40, 0}).build());
        assertEquals("275°", degreeText.getText().toString());
        assertEquals("W", directionText.getText().toString());
        assertEquals(-275f, compassImage.getRotation(), 0f);
        assertEquals("50 µT", emfText.getText().toString());
        View lock = activity.findViewById(R.id.action_lock);
        lock.performClick();
        assertEquals(R.drawable.unlock_icon, shadowOf(activity.lockItem.getIcon()).getCreatedFromResId());
        // While locked, new heading and field readings leave the texts unchanged.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {90}).build());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[] {0, 0, 20}).build());
        assertEquals("275°", degreeText.getText().toString());
        assertEquals("50 µT", emfText.getText().toString());
        controller.pause().resume(); // still locked after coming back
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {90}).build());
        assertEquals("275°", degreeText.getText().toString());
        lock.performClick();
        assertEquals(R.drawable.ic_lock_icon, shadowOf(activity.lockItem.getIcon()).getCreatedFromResId());
        // 350 / 45 = 7.78 rounds to 8, which wraps to index 0, "N".
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {350}).build());
        assertEquals("350°", degreeText.getText().toString());
        assertEquals("N", directionText.getText().toString());
        controller.pause().stop().destroy();
        // Destroying the activity must unbind its service connection.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections()
                .contains(activity.serviceConnection));
    }

    // the fused listener and the service's own Android updates show position and address.
    @Test
    public void position() {
        CompassActivity activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        Location sydney = new Location(GPS_PROVIDER);
        sydney.setLatitude(-33.8688);
        sydney.setLongitude(151.2093);
        // Before the location button, the position shown comes from the updates the screen
        // requests during setup.
        shadowOf(lm).simulateLocation(sydney);
        ShadowLooper.idleMainLooper();
        // -33.8688 is 33° 52.128', that is 52' 7.68"; the expected text drops the sign and rounds
        // the seconds to 8, and 151.2093 gives 12' 33.48", so 33.
        assertEquals("33°52'8\"", latitudeValue.getText().toString());
        assertEquals("151°12'33\"", longitudeValue.getText().toString());
        assertEquals("S", northSouthText.getText().toString());
        assertEquals("E", eastWestText.getText().toString());
        assertEquals("Sydney Opera House", locationText.getText().toString());
        // The location button starts the service's own updates; only these take the passive provider.
        activity.findViewById(R.id.map_mode).performClick();
        activity.findViewById(R.id.comp_mode_loc_btn).performClick();
        // 40.7128 gives 42' 46.08" and -74.006 gives 0' 21.6", which explains the expected 46 and
        // 22.
        Location newYork = new Location(LocationManager.PASSIVE_PROVIDER);
        newYork.setLatitude(40.7128);
        newYork.setLongitude(-74.006);
        shadowOf(lm).simulateLocation(newYork);
        ShadowLooper.idleMainLooper();
        assertEquals("40°42'46\"", latitudeValue.getText().toString());
        assertEquals("74°0'22\"", longitudeValue.getText().toString());
        assertEquals("N", northSouthText.getText().toString());
        assertEquals("W", eastWestText.getText().toString());
        // Pausing removes both the service's and the fused updates.
        controller.pause();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // A fix sent after the pause must not reach the views: the hemisphere stays "N" from New
        // York instead of Sydney's "S".
        shadowOf(lm).simulateLocation(sydney);
        ShadowLooper.idleMainLooper();
        assertEquals("N", northSouthText.getText().toString());
    }

    // mode menu, camera preview in camera modes only, map types in map modes.
    @Test
    public void modes() {
        CompassActivity activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        // The menu shows with the active default mode in white and the other modes in 0xFF555555
        // grey.
        compModeButton.performClick();
        assertEquals(View.VISIBLE, activity.modesLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.dummyLayout.getVisibility());
        assertEquals(Color.WHITE, activity.defaultModeText.getCurrentTextColor());
        assertEquals(0xFF555555, activity.standardModeText.getCurrentTextColor());
        activity.dummyLayout.performClick();
        assertEquals(View.GONE, activity.modesLayout.getVisibility());
        assertEquals(View.GONE, activity.dummyLayout.getVisibility());

        // A camera mode adds one CameraPreview, whose attach sets cameraActive, and a camera is
        // opened.
        activity.standardModeText.performClick();
        assertEquals(1, activity.cameraContainer.getChildCount());
        assertTrue(activity.cameraContainer.getChildAt(0) instanceof CameraPreview);
        assertTrue(cameraActive);
        assertNotNull(camera);
        compModeButton.performClick();
        assertEquals(Color.WHITE, activity.standardModeText.getCurrentTextColor());
        assertEquals(0xFF555555, activity.defaultModeText.getCurrentTextColor());
        // Switching between camera modes keeps a single preview.
        activity.nightModeText.performClick();
        assertEquals(1, activity.cameraContainer.getChildCount());

        // A map mode removes the preview, whose detach clears the flag, and shows the map and the
        // location button; satellite sets map type 2.
        activity.satelliteModeText.performClick();
        assertEquals(0, activity.cameraContainer.getChildCount());
        assertFalse(cameraActive);
        assertEquals(View.VISIBLE, activity.mapContainer.getVisibility());
        assertEquals(View.VISIBLE, locationButton.getVisibility());
        assertEquals(2, mapController.mapType);
        activity.mapModeText.performClick();
        assertEquals(1, mapController.mapType);

        activity.standardModeText.performClick();
        assertEquals(1, activity.cameraContainer.getChildCount());
        assertTrue(cameraActive);
        assertEquals(View.GONE, activity.mapContainer.getVisibility());
        // Default mode removes the preview and only makes the location button invisible, not gone.
        activity.defaultModeText.performClick();
        assertEquals(0, activity.cameraContainer.getChildCount());
        assertFalse(cameraActive);
        assertEquals(View.INVISIBLE, locationButton.getVisibility());
    }

    // screenshots, a PNG through the map snapshot in map modes, a JPEG of the window otherwise.
    @Test
    public void screenshot() throws Exception {
        CompassActivity activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        String dir = Environment.getExternalStorageDirectory().getPath() + "/CompassScreenshots/";
        // In a map mode the screenshot is a PNG taken from the map snapshot.
        activity.mapModeText.performClick();
        screenShotButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Screenshot Saved at " + dir, ShadowToast.getTextOfLatestToast());
        File[] png = new File(dir).listFiles();
        assertEquals(1, png.length);
        assertTrue(png[0].getName().endsWith(".png"));
        // Bytes 1 to 3 of every PNG file spell "PNG".
        assertEquals("PNG", new String(Files.readAllBytes(png[0].toPath()), 1, 3));
        ShadowToast.reset();
        activity.defaultModeText.performClick();
        screenShotButton.performClick();
        assertEquals("Screenshot Saved at " + dir, ShadowToast.getTextOfLatestToast());
        // Filtered because the earlier PNG is still in the folder.
        File[] jpg = new File(dir).listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, jpg.length);
        // A JPEG starts with FF D8, so its second byte is 0xD8.
        assertEquals((byte) 0xD8, Files.readAllBytes(jpg[0].toPath())[1]);
    }

    // GPS off when the client connects: the dialog opens settings, comes again, exit dismisses.
    @Test
    public void gpsDisabled() {
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, false);
        CompassActivity activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        GpsDisabledDialog dialog = (GpsDisabledDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Enable closes the dialog and starts the location settings for a result.
        dialog.findViewById(R.id.enableGps).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Back from settings with GPS still off: the dialog comes again; exit dismisses it.
        shadowOf(activity).receiveResult(settings, 0, null);
        GpsDisabledDialog again = (GpsDisabledDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        // Exit closes the dialog without starting anything.
        again.findViewById(R.id.exit).performClick();
        assertFalse(again.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    // Back and Up show the progress, then the no-ad question: No stays, Yes opens the start screen.
    @Test
    public void backAndUp() {
        CompassActivity activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        // Back first shows the progress fragment, found below among the fragment manager's
        // fragments.
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        ProgressFragment progress = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof ProgressFragment) progress = (ProgressFragment) f;
        assertTrue(progress.getDialog().isShowing());
        // Idling lets the ad listener run: the progress goes away and the question appears, the
        // same path taken on an ad error or after the ad closes.
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isAdded());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to close this Ads ?", shadowOf(ask).getMessage().toString());
        // No only cancels: nothing starts and the activity does not finish.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Up goes through the same progress and question.
        activity.onSupportNavigateUp();
        ShadowLooper.idleMainLooper();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // Yes starts the start screen.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Location_Camera_StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
