package app.navigator.common.level.sensor;

/**
 * How the device lies. Level keys saved calibration offsets by toString() and indexes the
 * provider's offset arrays by ordinal, so renaming or reordering constants loses saved offsets.
 */
public enum Orientation {
    /** Lying flat, screen up: pitch and roll are the relevant angles. */
    FLAT,
    /** Standing upright on its bottom edge: balance is the relevant angle. */
    BOTTOM,
    /** Upside down, standing on its top edge. */
    TOP,
    /** Standing on its left edge. */
    LEFT,
    /** Standing on its right edge. */
    RIGHT
}
