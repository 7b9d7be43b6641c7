/*
 * Bubble-level screen that feeds accelerometer-based orientation readings to a LevelView and plays
 * a bip when the device is level. onResume creates or reuses a process-wide OrientationProvider
 * and checks once that an accelerometer exists. It then loads saved calibration offsets from this
 * activity's private preferences and registers the provider as a sensor listener; onPause
 * unregisters it. The provider calls back onOrientationChanged, which updates the view and spaces
 * out the sound by bipRate. The options menu opens preferences or a calibration dialog, and the
 * back key starts an interstitial ad load behind a progress dialog.
 */
package com.cyviza.gpscamera.cyviza_gps_navigator.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.cyviza.gpscamera.R;
import com.cyviza.gpscamera.cyviza_gps_navigator.view.LevelView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;

import app.progress.ProgressFragment;
import app.compass.LevelAdListener;
import app.navigator.common.level.sensor.Orientation;
import app.navigator.common.level.sensor.OrientationListener;
import app.navigator.common.level.sensor.OrientationProvider;

import java.util.Arrays;
import java.util.List;

public class Level extends AppCompatActivity implements OrientationListener {
    /**
     * Set in onCreate and read by onResume and by the reset button to reach an Activity from the
     * shared provider code; it holds the most recently created Level.
     */
    public static Level instance;
    /**
     * sensor orientation values provider
     */
    public OrientationProvider orientationSensor;
    /**
     * level bubble view
     */
    public LevelView levelView;

    public AlertDialog.Builder alertBuilder;


    /**
     * Level bip sound effect
     */

    public SoundPool soundPool;
    /**
     * Handle returned by SoundPool.load for the bip sample, later passed to play.
     */
    public int soundId;
    public boolean soundEnabled;
    /**
     * Minimum number of milliseconds between two bips, read from an integer resource in onCreate.
     */
    public int bipRate;
    /**
     * Wall-clock time of the last bip; because it starts at 0, the first level reading bips at
     * once.
     */
    public long timestamp;

    @Override
    public void onBackPressed() {

        // Back is not passed to super here; instead an interstitial is created and a progress
        // dialog is shown while it loads.
        InterstitialAd interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interestial));
        interstitialAd.loadAd();

        ProgressFragment progressFragment = new ProgressFragment();
        progressFragment.show(getSupportFragmentManager(), "");

        // The load is configured with a LevelAdListener that receives this activity, the progress
        // dialog and the ad, and with all ad cache flags.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new LevelAdListener(Level.this, progressFragment, interstitialAd)).withCacheFlags(CacheFlag.ALL).build());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigator_level_activity);

        // Banner ad initilaisation

        AdView adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        alertBuilder = new AlertDialog.Builder(this);

        // Keeps the display from timing out while the level is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must be set before onResume runs, because onResume reads Level.instance to get the
        // sensor service and the preferences.
        instance = this;
        levelView = (LevelView) findViewById(R.id.level);
        // A single stream is enough for one short bip, played on the ring stream.
        soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
        soundId = soundPool.load(this, R.raw.bip, 1);
        bipRate = getResources().getInteger(R.integer.bip_rate);

        // Set up the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop listening to the sensors
        OrientationProvider provider = orientationSensor;
        // The flag is cleared before unregistering, so the provider is marked stopped even if
        // unregistering throws; any exception here is ignored.
        if (provider.running) {
            provider.running = false;
            try {
                SensorManager sensorManager = provider.sensorManager;
                if (sensorManager != null) {
                    sensorManager.unregisterListener(provider);
                }
            } catch (Exception e) {}
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(getClass().getSimpleName(), "Level resumed");

        // Check preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Try to initialize sensors
        if (OrientationProvider.provider == null) {
            // The provider is static and shared, so the supported flag and the calibration arrays
            // outlive a single Level instance.
            OrientationProvider.provider = new OrientationProvider();
        }
        orientationSensor = OrientationProvider.provider;

        // Read sound preferences
        soundEnabled = preferences.getBoolean("preference_sound", false);

        // Check once whether all required sensors are present
        OrientationProvider provider = orientationSensor;
        Boolean supported = provider.supported;
        // supported stays null until the first check, so the sensor lookup runs at most once per
        // process once it succeeds.
        if (supported == null) {
            Activity activity = Level.instance;
            if (activity != null) {
                provider.sensorManager = (SensorManager) activity.getSystemService("sensor");
                boolean available = true;
                for (Integer sensorType : Arrays.asList(new Integer[]{Sensor.TYPE_ACCELEROMETER})) {
                    // Every required sensor type must have at least one sensor; the result is
                    // ANDed over the list, which here holds only the accelerometer.
                    available = provider.sensorManager.getSensorList(sensorType).size() > 0 && available;
                }
                provider.supported = available;
                supported = available;
            }
        }

        // Report missing sensors
        if (!supported) {
            Toast.makeText(this, getText(R.string.not_supported), Toast.LENGTH_SHORT).show();
        } else {
            // Load the saved calibration offsets and start listening
            Activity activity = Level.instance;
            // Each resume starts out not calibrating and with zero offsets, so an orientation
            // without a saved value keeps 0.
            provider.calibrating = false;
            Arrays.fill(provider.calibratedPitch, 0.0F);
            Arrays.fill(provider.calibratedRoll, 0.0F);
            Arrays.fill(provider.calibratedBalance, 0.0F);
            SharedPreferences offsets = activity.getPreferences(Activity.MODE_PRIVATE);
            for (Orientation orientation : Orientation.values()) {
                // Keys are the angle name, a dot and the orientation's string form; a missing key
                // reads as 0.
                provider.calibratedPitch[orientation.ordinal()] = offsets.getFloat("pitch." + orientation.toString(), 0.0F);
                provider.calibratedRoll[orientation.ordinal()] = offsets.getFloat("roll." + orientation.toString(), 0.0F);
                provider.calibratedBalance[orientation.ordinal()] = offsets.getFloat("balance." + orientation.toString(), 0.0F);
            }
            provider.sensorManager = (SensorManager) activity.getSystemService("sensor");
            // Each registration result is ANDed into running, so one failed registration leaves it
            // false.
            provider.running = true;
            for (Integer sensorType : Arrays.asList(new Integer[]{Sensor.TYPE_ACCELEROMETER})) {
                List<Sensor> sensors = provider.sensorManager.getSensorList(sensorType);
                if (sensors.size() > 0) {
                    provider.sensor = sensors.get(0);
                    provider.running = provider.sensorManager.registerListener(provider, provider.sensor, SensorManager.SENSOR_DELAY_NORMAL) && provider.running;
                }
            }
            if (provider.running) {
                // The listener is attached only after successful registration; otherwise
                // provider.listener keeps its previous value.
                provider.listener = this;
            }
        }
    }

    @Override
    public void onOrientationChanged(Orientation orientation, float pitch, float roll, float balance) {
        levelView.onOrientationChanged(orientation, pitch, roll, balance);
        // Level means the relevant angles are within 0.2 degrees: pitch and roll lying flat,
        // balance standing on an edge
        boolean level = orientation == Orientation.FLAT
                ? Math.abs(pitch) <= 0.2F && Math.abs(roll) <= 0.2F
                : Math.abs(balance) <= 0.2F;
        long now = System.currentTimeMillis();
        // Bips only when sound is on, the device is level and at least bipRate ms have passed. For
        // example, with a bipRate of 500 and a bip at 1000, a level reading at 1400 stays silent,
        // while one at 1500 bips and moves the timestamp to 1500.
        if (soundEnabled && level && now - timestamp >= bipRate) {
            timestamp = now;
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Id 1 is the calibration dialog, opened from the menu through showDialog(1); any other id
        // gets no dialog.
        if (id == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                    .setTitle(R.string.calibrate_title)
                    .setIcon(null)
                    .setCancelable(true)
                    .setPositiveButton(R.string.calibrate, new DialogInterface.OnClickListener() {
                        // Only raises the calibrating flag on the shared provider; nothing is
                        // written to preferences here.
                        public void onClick(DialogInterface dialog, int id) {
                            // Reset the offset angles
                            orientationSensor.calibrating = true;
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .setNeutralButton(R.string.reset, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Clear the saved offsets
                            OrientationProvider provider = orientationSensor;
                            boolean success = false;
                            try {
                                // Clears every key in this activity's private preferences, not
                                // only the offsets; any exception leaves success false.
                                success = Level.instance.getPreferences(Activity.MODE_PRIVATE).edit().clear().commit();
                            } catch (Exception e) {}
                            // The in-memory offsets are zeroed only when the stored ones were
                            // removed, so memory and storage stay in step.
                            if (success) {
                                Arrays.fill(provider.calibratedPitch, 0.0F);
                                Arrays.fill(provider.calibratedRoll, 0.0F);
                                Arrays.fill(provider.calibratedBalance, 0.0F);
                            }
                            OrientationListener listener = provider.listener;
                            if (listener != null) {
                                // The listener is cast to Level, which holds because onResume sets
                                // this activity as the listener.
                                Toast.makeText((Level) listener, success ? R.string.calibrate_restored : R.string.calibrate_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setMessage(R.string.calibrate_message);
            return builder.create();
        }
        // no dialog
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreate reached the SoundPool
        // creation.
        if (soundPool != null) soundPool.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // There is no return here, so Up finishes the activity and then falls through to the
            // switch, which returns false for the home item.
            finish();
        }


        // Handle item selection
        switch (item.getItemId()) {
            // Preferences
            case R.id.preferences:
                startActivity(new Intent(this, LevelPreferences.class));
                return true;
            // Calibrate
            case R.id.calibrate:
                showDialog(1);
                return true;
        }
        // Returning false leaves any item not handled above to other handlers.
        return false;
    }
}
