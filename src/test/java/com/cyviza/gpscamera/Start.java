/*
 * Renders each launcher activity of the app into a PNG so its first screen can be inspected. The
 * test asks the package manager for every MAIN/LAUNCHER activity in this package, loads each class
 * by name, and runs it through create, start, resume and visible. After idling the main looper, it
 * draws the decor view, laid out for the w411dp-h820dp configuration, into a bitmap that NATIVE
 * graphics mode actually rasterizes.
 */
package com.cyviza.gpscamera;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: launches each of the manifest's launcher activities, with the
 * permissions granted and location on, draws its window into target/<SimpleClassName>.png and prints the path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp")
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // setPackage limits the query to this app's own launchers.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            Intent launch = new Intent(main).setClassName(app, entry.activityInfo.name);
            // asSubclass throws ClassCastException if a launcher entry is not an Activity.
            Class<? extends Activity> launcher = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs work posted during startup, so it shows in the drawing.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View window = activity.getWindow().getDecorView();
            // The decor view already has its laid-out size, so the bitmap matches the window.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // The target/ path is resolved against the working directory.
            File png = new File("target/" + launcher.getSimpleName() + ".png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(entry.loadLabel(app.getPackageManager()) + ": " + launcher.getSimpleName() + " drawn to " + png);
        }
    }
}
