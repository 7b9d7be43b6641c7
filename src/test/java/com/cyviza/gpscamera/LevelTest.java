/*
 * Exercises the Level activity under Robolectric by feeding it fake accelerometer readings and
 * checking the state of its LevelView and SoundPool. setUp registers a shadow accelerometer and
 * turns seven gravity vectors into SensorEvents. Each test then builds a fresh Level, whose
 * registered listener receives those events through the shadow SensorManager's
 * sendSensorEventToListeners. The tests cover the computed angles and bips, the missing-sensor
 * branch, calibration offsets kept in the activity's private preferences, the sound preference
 * screen, and the Back flow through a progress fragment to the closing dialog.
 */
package com.cyviza.gpscamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentManager;

import app.navigator.common.level.sensor.Orientation;
import app.navigator.common.level.sensor.OrientationProvider;
import app.progress.ProgressFragment;

import com.cyviza.gpscamera.cyviza_gps_navigator.activities.Level;
import com.cyviza.gpscamera.cyviza_gps_navigator.activities.LevelPreferences;
import com.cyviza.gpscamera.cyviza_gps_navigator.view.LevelView;
import com.cyviza.gpscamera.cyviza_location_camera.Location_Camera_StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    private Application app;
    private Sensor accel;
    private ShadowSensorManager sm;
    // Readings: flat, flat pitched 30 degrees, upright, then tilted 30 degrees on bottom, top, left, right
    private final SensorEvent[] ev = new SensorEvent[7];

    @Before
    public void setUp() {
        // The provider is static and would otherwise carry over from an earlier test, so clearing
        // it makes each test start without one.
        OrientationProvider.provider = null;
        app = RuntimeEnvironment.getApplication();
        // The shadow holds the sensor list that Level sees and delivers events to whatever
        // listeners Level has registered.
        sm = shadowOf(app.getSystemService(SensorManager.class));
        accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registering it lets Level find an accelerometer; noAccelerometer removes it again to
        // reach the unsupported branch.
        sm.addSensor(accel);
        // With r = √3, each tilted vector such as (0, 1, r) has length 2, so its angle off the
        // main axis is atan(1/r) = 30 degrees; this is the 30 the tests expect for pitch and
        // balance.
        float r = (float) Math.sqrt(3);
        float[][] v = {{0, 0, 1}, {0, 1, r}, {0, 1, 0}, {1, r, 0}, {-1, -r, 0}, {r, -1, 0}, {-r, 1, 0}};
        // Every event comes from the same sensor, so index i of ev matches row i of v.
        for (int i = 0; i < v.length; i++) ev[i] = SensorEventBuilder.newBuilder(accel, v[i]).build();
    }

    // readings reach the level view; a level reading bips, at most once per bip_rate
    @Test
    public void levelling() throws InterruptedException {
        // Sound is off by default, so it is switched on before the activity is built and resumed.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preference_sound", true).commit();
        Level level = Robolectric.buildActivity(Level.class).setup().get();
        // The shadow pool records playbacks per resource id, which is how bips are counted below.
        ShadowSoundPool pool = shadowOf(level.soundPool);
        LevelView view = level.levelView;
        sm.sendSensorEventToListeners(ev[1]);
        assertEquals(Orientation.FLAT, view.orientation);
        assertEquals(30, view.pitch, 0.01);
        assertEquals(0, view.roll, 0.01);
        // Each edge has its own balance, which must be near zero to bip
        Orientation[] edges = {Orientation.BOTTOM, Orientation.TOP, Orientation.LEFT, Orientation.RIGHT};
        // Readings 3 to 6 each sit 30 degrees off their edge, too far from level to bip.
        for (int i = 0; i < 4; i++) {
            sm.sendSensorEventToListeners(ev[3 + i]);
            assertEquals(edges[i], view.orientation);
            assertEquals(30, view.balance, 0.01);
        }
        assertFalse(pool.wasResourcePlayed(R.raw.bip));
        // Two level readings in a row give one bip, since the second falls within bipRate of the
        // first.
        sm.sendSensorEventToListeners(ev[0]);
        sm.sendSensorEventToListeners(ev[0]);
        assertEquals(0, view.pitch, 0.01);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.bip).size());
        // Waiting bipRate milliseconds puts the next level reading outside that window.
        Thread.sleep(level.bipRate); // Level times bips by the wall clock
        // The upright vector (0, 1, 0) lies exactly on the bottom edge with balance 0, so it bips
        // a second time.
        sm.sendSensorEventToListeners(ev[2]);
        assertEquals(Orientation.BOTTOM, view.orientation);
        assertEquals(0, view.balance, 0.01);
        assertEquals(2, pool.getResourcePlaybacks(R.raw.bip).size());
    }

    // without an accelerometer only the not_supported toast shows; nothing listens
    @Test
    public void noAccelerometer() {
        // With no accelerometer registered, Level shows the not_supported toast; pause then runs
        // too, and no listener remains registered.
        sm.removeSensor(accel);
        Robolectric.buildActivity(Level.class).setup().pause();
        assertEquals(app.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(sm.getListeners().isEmpty());
    }

    // Calibrate zeroes the next reading's orientation, kept across resume; Reset clears it
    @Test
    public void calibrate() {
        ActivityController<Level> controller = Robolectric.buildActivity(Level.class).setup();
        Level level = controller.get();
        LevelView view = level.levelView;
        // The calibrate item opens a dialog; its positive button starts calibration, and idling
        // the looper runs the posted work.
        shadowOf(level).clickMenuItem(R.id.calibrate);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The next reading, pitch 30, is stored as the FLAT pitch offset in the activity's own
        // preferences.
        sm.sendSensorEventToListeners(ev[1]);
        SharedPreferences offsets = level.getPreferences(Activity.MODE_PRIVATE);
        assertEquals(30, offsets.getFloat("pitch.FLAT", 0), 0.01);
        // Later readings subtract the offset: 30 - 30 = 0.
        sm.sendSensorEventToListeners(ev[1]);
        assertEquals(0, view.pitch, 0.01);
        // The offset is read back from preferences after a pause and resume.
        controller.pause().resume();
        sm.sendSensorEventToListeners(ev[1]);
        assertEquals(0, view.pitch, 0.01);
        // Offsets are kept per orientation, so a BOTTOM reading still shows its full 30 degrees.
        sm.sendSensorEventToListeners(ev[3]);
        assertEquals(30, view.balance, 0.01);
        shadowOf(level).clickMenuItem(R.id.calibrate);
        // The neutral button resets calibration: the offsets preferences are emptied, and the raw
        // pitch of 30 returns.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.calibrate_restored), ShadowToast.getTextOfLatestToast());
        assertTrue(offsets.getAll().isEmpty());
        sm.sendSensorEventToListeners(ev[1]);
        assertEquals(30, view.pitch, 0.01);
    }

    // the sound is off by default; its switch in LevelPreferences turns on the bip on resume
    @Test
    public void preferences() {
        ActivityController<Level> controller = Robolectric.buildActivity(Level.class).setup();
        Level level = controller.get();
        // A level reading plays nothing while sound is still off.
        sm.sendSensorEventToListeners(ev[0]);
        assertFalse(shadowOf(level.soundPool).wasResourcePlayed(R.raw.bip));
        // The preferences item starts LevelPreferences; Level is paused by hand, as it would be
        // when covered.
        shadowOf(level).clickMenuItem(R.id.preferences);
        Intent intent = shadowOf(level).getNextStartedActivity();
        assertEquals(LevelPreferences.class.getName(), intent.getComponent().getClassName());
        controller.pause();
        LevelPreferences prefs = Robolectric.buildActivity(LevelPreferences.class, intent).setup().get();
        // Clicking list item 0 toggles the sound switch, which is stored in the default
        // preferences.
        prefs.getListView().performItemClick(null, 0, 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("preference_sound", false));
        // Resuming rereads the preference, so the next level reading bips.
        controller.resume();
        sm.sendSensorEventToListeners(ev[0]);
        assertTrue(shadowOf(level.soundPool).wasResourcePlayed(R.raw.bip));
    }

    // Back shows progress, then (no ad) asks; Yes opens the start screen and finishes
    @Test
    public void back() {
        Level level = Robolectric.buildActivity(Level.class).setup().get();
        FragmentManager fm = level.getSupportFragmentManager();
        // Back first adds a ProgressFragment; executing the pending transactions makes it visible
        // to getFragments at once.
        level.onBackPressed();
        fm.executePendingTransactions();
        assertTrue(fm.getFragments().get(0) instanceof ProgressFragment);
        // Running the main looper removes the progress and shows the closing dialog, whose
        // positive button starts the start screen and finishes Level.
        ShadowLooper.idleMainLooper();
        assertTrue(fm.getFragments().isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to close this Ads ?", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Location_Camera_StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(level.isFinishing());
    }
}
