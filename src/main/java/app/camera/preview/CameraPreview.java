/*
 * Puts the camera that CompassActivity holds in a static field on screen and keeps
 * CompassActivity.cameraActive in step with whether the view is in a window. The preview is tied
 * to the surface lifetime: it starts when the surface is created and stops when the surface is
 * destroyed. The view never opens or releases the camera itself.
 */
package app.camera.preview;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.cyviza.gpscamera.cyviza_gps_navigator.activities.CompassActivity;

import java.io.IOException;

/**
 * Shows the compass screen's camera (CompassActivity.camera) behind the dial. While it is attached
 * to a window, CompassActivity.cameraActive is true.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public CameraPreview(Context context, int width, int height) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // Registering itself as the holder callback is what makes surfaceCreated and
        // surfaceDestroyed run; without it the preview would never start.
        getHolder().addCallback(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CompassActivity.cameraActive = true;
    }

    @Override
    public void onDetachedFromWindow() {
        // The flag is cleared before super runs, so it already reads false during the rest of the
        // detach.
        CompassActivity.cameraActive = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Camera camera = CompassActivity.camera;
        // With no camera opened the surface stays blank and nothing throws.
        if (camera == null) {
            return;
        }
        try {
            // The display must be set before startPreview; if setPreviewDisplay fails,
            // startPreview is skipped and the error is only logged.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.d("CameraPreview", "Error starting preview: " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Guarded because the surface can be destroyed after the camera field has been cleared.
        if (CompassActivity.camera != null) {
            CompassActivity.camera.stopPreview();
        }
    }
}
