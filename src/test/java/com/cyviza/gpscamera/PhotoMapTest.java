/*
 * Tests the photo screen: its map follows the device position, with an address looked up off the
 * UI thread. A photo taken by a separate camera app comes back through a FileProvider file, a save
 * writes the screen to a PNG in public Pictures, and Up leads to the start screen. setUp resets
 * the activity's static googleMap and imagePath, which the tests read directly. It grants fine
 * location with a last known fix, registers a camera activity, and builds the activity in two
 * steps so the fake geocoder's answer is in place before start. awaitAddress polls for the address
 * that arrives asynchronously.
 */
package com.cyviza.gpscamera;

import static android.os.Environment.*;
import static com.cyviza.gpscamera.cyviza_location_camera.Location_Camera_ImageActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.location.*;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.*;
import android.widget.ImageView;
import androidx.core.content.FileProvider;
import com.cyviza.gpscamera.cyviza_location_camera.*;
import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PhotoMapTest {
    Application app = RuntimeEnvironment.getApplication();
    LocationManager lm = app.getSystemService(LocationManager.class);
    ComponentName cam = new ComponentName("camera.app", "camera.app.Capture");
    Location_Camera_ImageActivity a;

    @Before
    public void setUp() throws Exception {
        // the activity's statics and FileProvider's cached roots (of old temp folders) outlive a test
        googleMap = null;
        imagePath = null;
        // The cache is private and static, so it is reached through reflection and read with a
        // null instance.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // public Pictures lies under the external storage root, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(getExternalStorageDirectory().toPath());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS is on, with a last fix at 48.85, 2.35, which the marker and camera target should
        // show.
        shadowOf(lm).setProviderEnabled("gps", true);
        Location last = new Location("gps");
        last.setLatitude(48.85);
        last.setLongitude(2.35);
        shadowOf(lm).setLastKnownLocation("gps", last);
        // A camera app that answers IMAGE_CAPTURE gives the start button a target;
        // noCameraPermissionOrAddress removes it.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cam);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cam, capture);
        // The activity is only created here, so the geocoder exists but no lookup has run yet, and
        // its answer can be set first.
        var c = Robolectric.buildActivity(Location_Camera_ImageActivity.class).create();
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "1 Rue de Rivoli");
        // The shadow geocoder returns this list for any position.
        shadowOf(c.get().geocoder).setFromLocation(Collections.singletonList(address));
        a = c.start().resume().visible().get();
        // Idling runs the work posted during start and resume.
        idleMainLooper();
    }

    /**
     * Polls for up to 500 × 10 ms = 5 s, idling the main looper each time so results posted from
     * the lookup thread land; the final assert then reports the text actually seen.
     */
    void awaitAddress(String line) throws InterruptedException {
        for (int i = 0; i < 500 && !a.addressText.getText().toString().equals(line); i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
        assertEquals(line, a.addressText.getText().toString());
    }

    // marker, camera and address at the last known position; an update moves the marker
    @Test
    public void mapFollowsPosition() throws Exception {
        // The fake map's delegate records the markers, camera target and zoom as the activity sets
        // them.
        var map = googleMap.delegate;
        assertEquals(48.85, map.markers.get(0).latitude, 0);
        assertEquals(2.35, map.markers.get(0).longitude, 0);
        assertEquals(2.35, map.target.longitude, 0);
        assertEquals(12f, map.zoom, 0);
        awaitAddress("1 Rue de Rivoli");
        // the address lookup may use the network: it runs off the UI thread, after onMapReady returns
        Address other = new Address(Locale.getDefault());
        other.setAddressLine(0, "2 Rue de Rivoli");
        shadowOf(a.geocoder).setFromLocation(Collections.singletonList(other));
        // Calling onMapReady again starts a new lookup, yet the text still shows the first address
        // right after it returns.
        a.onMapReady(googleMap);
        assertEquals("1 Rue de Rivoli", a.addressText.getText().toString());
        awaitAddress("2 Rue de Rivoli");
        Location l = new Location("gps");
        l.setLatitude(40.7);
        l.setLongitude(-74);
        // An update delivered to the registered listener replaces the marker rather than adding a
        // second one.
        shadowOf(lm).simulateLocation(l);
        idleMainLooper();
        assertEquals(1, map.markers.size());
        assertEquals(40.7, map.markers.get(0).latitude, 0);
        assertEquals(-74, map.markers.get(0).longitude, 0);
    }

    // start opens the camera app; a cancel toasts, a photo shows with save and retake
    @Test
    public void takesPhoto() throws Exception {
        a.startButton.performClick();
        // The camera is started for a result under request code 100, with EXTRA_OUTPUT pointing at
        // imagePath.
        var r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, r.requestCode);
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI is the FileProvider form of imagePath: authority com.cyviza.gpscamera, root
        // app_pictures, then the file name.
        assertEquals("content://com.cyviza.gpscamera/app_pictures/"
                + new File(imagePath).getName(), out.toString());
        // the camera app writes its photo into that file
        try (OutputStream o = new FileOutputStream(imagePath)) {
            // An 8 × 8 JPEG is enough for the activity to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // A cancel shows a toast and keeps save hidden, even though the file already exists.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Image Not Captured Capture it!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.saveButton.getVisibility());
        // The result intent is empty, so the photo shown must come from the file the camera wrote.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, a.saveButton.getVisibility());
        assertEquals(View.VISIBLE, a.retakeButton.getVisibility());
        ImageView photo = a.findViewById(R.id.imageView1Camera);
        // The photo is loaded off the main thread, so this polls for up to 5 s for the drawable.
        for (int i = 0; i < 500 && photo.getDrawable() == null; i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
        assertNotNull(photo.getDrawable());
    }

    // one save writes one PNG and one media store entry, deletes the capture and scans
    @Test
    public void savesScreenshot() throws Exception {
        a.startButton.performClick();
        // getNextStartedActivity also returns intents that were started for a result.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        File capture = new File(imagePath);
        a.saveButton.performClick();
        File png = new File(getExternalStoragePublicDirectory(DIRECTORY_PICTURES), a.fileName);
        // Bytes 1 to 3 of any PNG file read "PNG", right after the signature's first byte.
        assertEquals("PNG", new String(Files.readAllBytes(png.toPath()), 1, 3));
        // Exactly one .png in the folder shows that one save wrote one file.
        assertEquals(1, png.getParentFile().list((d, n) -> n.endsWith(".png")).length);
        assertEquals(1, shadowOf(a.getContentResolver()).getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(a.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // The capture file is deleted once the screenshot is saved, and the media scan covers the
        // external storage root.
        assertFalse(capture.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(getExternalStorageDirectory().toString()));
    }

    // retake opens the camera again; share offers the saved image
    @Test
    public void retakesAndShares() {
        a.startButton.performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        a.saveButton.performClick();
        a.retakeButton.performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivity().getAction());
        // The parent of t1 is the screen layout that also holds the share view.
        ViewGroup screen = (ViewGroup) a.findViewById(R.id.t1).getParent();
        screen.getChildAt(5).performClick(); // the share view
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent, whose stream is the saved PNG under the FileProvider
        // root public_pictures.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.cyviza.gpscamera/public_pictures/" + a.fileName),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // Up (as Back) shows and closes the progress, asks; Yes opens the start screen
    @Test
    public void upAsksAndLeaves() {
        // Up takes the same path as Back: progress, closing dialog, then the start screen.
        assertTrue(a.onSupportNavigateUp());
        idleMainLooper();
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing()); // the progress
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to close this Ads ?", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals(Location_Camera_StartActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // Jobs 1-2 branches: no camera app, no location permission, no address
    @Test
    public void noCameraPermissionOrAddress() {
        // Without a camera app, the start button starts nothing.
        shadowOf(app.getPackageManager()).removeActivity(cam);
        a.startButton.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // A second activity built without location permission registers no location listener and
        // finds no address.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        var b = Robolectric.buildActivity(Location_Camera_ImageActivity.class).setup().get();
        idleMainLooper();
        assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(b));
        // googleMap is static, so this reads the map of b, the activity built last, whose marker
        // stays at 0, 0.
        assertEquals(0, googleMap.delegate.markers.get(0).latitude, 0);
        assertEquals("", b.addressText.getText().toString());
    }
}
