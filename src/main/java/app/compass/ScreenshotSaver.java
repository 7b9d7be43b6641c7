/*
 * Saves a PNG screenshot of CompassActivity when a GoogleMap snapshot is ready. The map bitmap is
 * drawn onto a display-sized canvas, and the window's own drawing is layered on top. The result is
 * written into a CompassScreenshots folder in external storage, and a toast reports the folder.
 */
package app.compass;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.cyviza.gpscamera.cyviza_gps_navigator.activities.CompassActivity;
import com.google.android.gms.maps.GoogleMap;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotSaver implements GoogleMap.SnapshotReadyCallback {



    public final CompassActivity activity;

    public ScreenshotSaver(CompassActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {

       final String folder = Environment.getExternalStorageDirectory().getPath() + "/CompassScreenshots/";

       // Posting through a Handler bound to the current thread's Looper runs the work after this
       // callback returns, on that same thread.
       new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(folder);
                    if (!dir.exists()) {
                        // mkdir creates only the last folder level under the storage root.
                        dir.mkdir();

                    }


                    // The millisecond timestamp gives each capture its own file name.
                    String mPath = folder + "Screenshot_"+ System.currentTimeMillis() + ".png";

                    FileOutputStream outStream = new FileOutputStream(mPath);

                    View shot=activity.getWindow().getDecorView();

                    shot.buildDrawingCache();

                    // The canvas matches the display's width and height in pixels.
                    Bitmap finalb = Bitmap.createBitmap(activity.getWindowManager().getDefaultDisplay().getWidth(),activity.getWindowManager().getDefaultDisplay().getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas mCanvas=new Canvas(finalb);

                    // The map image is placed at the left edge, 280 pixels down.
                    mCanvas.drawBitmap(bitmap,0, 280,null);


                    // The window drawing is painted at the origin over the map. The map shows
                    // through only where that drawing has transparent pixels.
                    mCanvas.drawBitmap(shot.getDrawingCache(),new Matrix(),null);
                    finalb.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                    Toast.makeText(activity, "Screenshot Saved at " + folder, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    // On any failure the stack trace is printed and no toast appears.
                    e.printStackTrace();
                }
            }
        });
    }
}
