package app.navigator.common.level.sensor;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.cyviza.gpscamera.cyviza_gps_navigator.activities.Level;

/**
 * Turns accelerometer readings into an Orientation and pitch, roll and balance angles. Level
 * registers it with the sensor manager and fills the calibration arrays on resume.
 */
public class OrientationProvider implements SensorEventListener {
    /** Shared instance, created by Level on its first resume. */
    public static OrientationProvider provider;

    public boolean running;
    /** Null until Level has checked for an accelerometer. */
    public Boolean supported;
    /** When set, the next reading is saved as the offsets of its orientation. */
    public boolean calibrating;
    public SensorManager sensorManager;
    public Sensor sensor;
    public OrientationListener listener;
    /** Offsets subtracted from each reading, one slot per Orientation ordinal. */
    public final float[] calibratedPitch = new float[Orientation.values().length];
    public final float[] calibratedRoll = new float[Orientation.values().length];
    public final float[] calibratedBalance = new float[Orientation.values().length];

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Device axes: x to the right, y to the top, z out of the screen. At rest the reading
        // points up: +z lying flat, +y on the bottom edge, +x on the left edge.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Forward and back tilt: 0 lying flat (0, 0, 9.8), 90 on the bottom edge (0, 9.8, 0), ±180
        // with the screen down.
        float pitch = degrees(y, z);
        // Sideways tilt lies in -90..90 because the hypot is never negative. It is 90 on the left
        // edge (9.8, 0, 0).
        float roll = degrees(x, Math.hypot(y, z));

        Orientation orientation;
        // Roll is tested first, so a sideways tilt beyond 45 degrees wins over any pitch. Exactly
        // ±45 and ±135 fall through, and screen down counts as FLAT.
        if (roll > 45) {
            orientation = Orientation.LEFT;
        } else if (roll < -45) {
            orientation = Orientation.RIGHT;
        } else if (pitch > 45 && pitch < 135) {
            orientation = Orientation.BOTTOM;
        } else if (pitch < -45 && pitch > -135) {
            orientation = Orientation.TOP;
        } else {
            orientation = Orientation.FLAT;
        }

        // Rotation within the screen plane, 0 when the edge rests on a horizontal surface
        float balance = switch (orientation) {
            // Example: on the bottom edge, (1.7, 9.65, 0) gives about 10 degrees.
            case BOTTOM -> degrees(x, y);
            case TOP -> degrees(-x, -y);
            case LEFT -> degrees(-y, x);
            case RIGHT -> degrees(y, -x);
            default -> 0F;
        };

        int i = orientation.ordinal();
        // The calibrating reading is stored instead of passed to the listener, and the flag is
        // cleared, so exactly one reading is taken.
        if (calibrating) {
            // This reading becomes the zero of its orientation
            calibrating = false;
            calibratedPitch[i] = pitch;
            calibratedRoll[i] = roll;
            calibratedBalance[i] = balance;
            Level level = Level.instance;
            if (level != null) {
                // Saved only while a Level instance exists. commit() writes synchronously on the
                // sensor callback.
                level.getPreferences(Activity.MODE_PRIVATE).edit()
                        .putFloat("pitch." + orientation.toString(), pitch)
                        .putFloat("roll." + orientation.toString(), roll)
                        .putFloat("balance." + orientation.toString(), balance)
                        .commit();
            }
        } else if (listener != null) {
            // Example: a raw pitch of 2.5 with a FLAT offset of 1.0 is reported as 1.5.
            listener.onOrientationChanged(orientation,
                    pitch - calibratedPitch[i], roll - calibratedRoll[i], balance - calibratedBalance[i]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static float degrees(double y, double x) {
        return (float) Math.toDegrees(Math.atan2(y, x));
    }
}
