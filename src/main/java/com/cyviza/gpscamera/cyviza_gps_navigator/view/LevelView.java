package com.cyviza.gpscamera.cyviza_gps_navigator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.navigator.common.level.sensor.Orientation;

import java.util.Locale;

/**
 * Spirit level drawing: a circle with a bubble while the device lies flat, a tube with a bubble
 * while it stands on an edge, and the relevant angle as text.
 */
public class LevelView extends View {
    /** Angle in degrees that pushes the bubble to the end of its travel. */
    private static final float FULL_SCALE = 10F;

    // Last reading, in degrees
    public Orientation orientation = Orientation.FLAT;
    public float pitch;
    public float roll;
    public float balance;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4F);
        linePaint.setColor(Color.WHITE);
        bubblePaint.setColor(Color.rgb(140, 200, 60));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void onOrientationChanged(Orientation orientation, float pitch, float roll, float balance) {
        this.orientation = orientation;
        this.pitch = pitch;
        this.roll = roll;
        this.balance = balance;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(40, 40, 40));
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        // Bubble radius scales with the view: 600 x 900 gives 50.
        float bubble = Math.min(getWidth(), getHeight()) / 12F;
        float angle;
        // Saved here and restored after the text, so the tube rotation stays within this draw.
        canvas.save();
        if (orientation == Orientation.FLAT) {
            // The bubble drifts towards the raised side, kept inside the circle
            float radius = Math.min(cx, cy) - bubble;
            float max = radius - bubble;
            // At FULL_SCALE 10, a roll of 5 degrees moves the bubble halfway: 100 of 200.
            float dx = roll / FULL_SCALE * max;
            // The minus moves the bubble up the screen for a positive pitch.
            float dy = -pitch / FULL_SCALE * max;
            float distance = (float) Math.hypot(dx, dy);
            // Scales the bubble back onto the limit along the same direction, so diagonal tilts
            // stop at the circle too.
            if (distance > max) {
                dx *= max / distance;
                dy *= max / distance;
            }
            canvas.drawCircle(cx, cy, radius, linePaint);
            canvas.drawCircle(cx + dx, cy + dy, bubble, bubblePaint);
            // Flat shows the larger of the two tilts.
            angle = Math.max(Math.abs(pitch), Math.abs(roll));
        } else {
            // Turn the canvas so the tube lies horizontally for the user; a positive balance then
            // always moves the bubble to the right
            float rotation = switch (orientation) {
                case TOP -> 180F;
                case LEFT -> 90F;
                case RIGHT -> -90F;
                default -> 0F;
            };
            canvas.rotate(rotation, cx, cy);
            // Upright or upside down the tube spans the width, on a side edge the height. In Java
            // -90 % 180 is -90, so RIGHT also takes the height. At 600 wide: half 200.
            float half = (rotation % 180 == 0 ? cx : cy) - bubble * 2;
            // Clamped to the tube ends: a balance of 5 moves 100, and 20 or more stops at 200.
            float dx = Math.max(-half, Math.min(half, balance / FULL_SCALE * half));
            canvas.drawRoundRect(cx - half - bubble * 1.2F, cy - bubble * 1.2F,
                    cx + half + bubble * 1.2F, cy + bubble * 1.2F, bubble, bubble, linePaint);
            canvas.drawCircle(cx + dx, cy, bubble, bubblePaint);
            angle = Math.abs(balance);
        }
        // Text size equals the bubble radius.
        textPaint.setTextSize(bubble);
        // Locale.US keeps a decimal point whatever the device locale is.
        canvas.drawText(String.format(Locale.US, "%.1f\u00B0", angle), cx, cy - bubble * 2.5F, textPaint);
        canvas.restore();
    }
}
