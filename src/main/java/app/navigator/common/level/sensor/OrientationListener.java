package app.navigator.common.level.sensor;

/** Receives each calibrated reading of the OrientationProvider. */
public interface OrientationListener {
    /** Angles are in degrees, with the calibration offsets of the orientation subtracted. */
    void onOrientationChanged(Orientation orientation, float pitch, float roll, float balance);
}
