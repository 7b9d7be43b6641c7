/*
 * Shows a photo taken with the camera app beside a map marker at the device's position, and saves
 * the combined view as a PNG. onCreate wires up the views and asks for the map. onMapReady centres
 * the map on the LocationService coordinates and fills in the address from a Geocoder lookup that
 * runs on a worker thread. launchCamera creates a temp file, records its path in the static
 * imagePath, and gives a FileProvider URI to the capture intent; onActivityResult then loads that
 * path with Glide. captureImage draws the screenshot_image view to a bitmap, saveBitmap writes it
 * to the public Pictures folder and the media store, and deleteCapturedImage then removes the temp
 * photo.
 */
package com.cyviza.gpscamera.cyviza_location_camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.icu.text.SimpleDateFormat;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.cyviza.gpscamera.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.IOnMapClickListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.progress.ProgressFragment;
import app.location2.ImageActivityAdListener;
import app.location2.LocationService;
import app.camera.common.location.ScanCompletedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity that shows a captured photo next to a map of the current position and saves a
 * screenshot of both. It receives the map through onMapReady() once the map fragment is ready, and location
 * updates through onLocationChanged.
 */
public class Location_Camera_ImageActivity extends AppCompatActivity implements OnMapReadyCallback, LocationListener {
    /**
     * Static, so these are shared by every instance and point at the views of whichever activity
     * last ran onCreate.
     */
    public static ImageView mapImageView, cameraImageView;
    /**
     * Name of the last PNG saved by captureImage, which sharebtn reads to rebuild the file to
     * share; it stays empty until the first save.
     */
    public String fileName = "";

    /**
     * imagePath holds the absolute path of the temp photo from createImageFile, which
     * onActivityResult loads and deleteCapturedImage removes; currentAddress holds the first
     * address line returned by the geocoder.
     */
    public static String currentAddress, imagePath;
    /**
     * Set in onMapReady; onLocationChanged draws on it, so it relies on onMapReady having run
     * first.
     */
    public static GoogleMap googleMap;
    public TextView addressText;
    public LottieAnimationView startButton;
    public FloatingActionButton saveButton, retakeButton;

    public Geocoder geocoder;
    /**
     * Result of the latest geocoder lookup; the worker thread in onMapReady writes it and the
     * UI-thread callback reads it.
     */
    public List<android.location.Address> addresses;

    public LocationService locationTracker;

    public View screenshotView;
    public Bitmap screenshotBitmap;

    public AlertDialog.Builder alertBuilder;
    public SupportMapFragment mapFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_camera__image);


        alertBuilder = new AlertDialog.Builder(this);
        // The banner is built in code and added to banner_container before it is loaded.
        AdView adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        addressText = (TextView)findViewById(R.id.t1);
        saveButton = (FloatingActionButton)findViewById(R.id.save);
        retakeButton = (FloatingActionButton)findViewById(R.id.retake);
        startButton = (LottieAnimationView)findViewById(R.id.start);
        // Save and retake stay hidden until a photo comes back in onActivityResult.
        saveButton.setVisibility(View.INVISIBLE);
        retakeButton.setVisibility(View.INVISIBLE);
        cameraImageView = (ImageView)findViewById(R.id.imageView1Camera);
         mapImageView = (ImageView)findViewById(R.id.imageView1Map);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchCamera();
            }
        });
        Uri photoDirectory = Uri.fromFile(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

        // Supplies the latitude, longitude and last known location that onMapReady reads.
        locationTracker = new LocationService(this);

        // address
        geocoder = new Geocoder(this, Locale.getDefault());

        mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
        // Passing this activity as the callback makes the fragment call onMapReady once the map
        // has loaded.
        mapFragment.getMapAsync(Location_Camera_ImageActivity.this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The parameter has the same name as the static field, so the class-qualified name is
        // needed to store it.
        Location_Camera_ImageActivity.googleMap = googleMap;

        // refresh the cached coordinates from the last known location, if any
        LocationService tracker = locationTracker;
        if (tracker.location != null) {
            tracker.latitude = tracker.location.getLatitude();
        }
        // When no fix is known, the latitude and longitude already stored in the tracker are used
        // unchanged.
        double latitude = tracker.latitude;
        if (tracker.location != null) {
            tracker.longitude = tracker.location.getLongitude();
        }
        double longitude = tracker.longitude;

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title=null;
        markerOptions.snippet=null;
        markerOptions.position(new LatLng(latitude, longitude));

            googleMap.addMarker(markerOptions);

        // move the camera to the current position
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12.0f);
        // The camera is centred on the marker's point at zoom 12.0; a RemoteException from the map
        // delegate is rethrown as an unchecked RuntimeRemoteException.
        try {
            googleMap.delegate.moveCamera(cameraUpdate.wrapper);
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }

        // The lookup may go to the network, so it runs on its own thread and the address is shown
        // on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks for at most one result; the list may come back empty, and the UI
                    // callback's catch absorbs that case.
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{

                                // get(0) throws on an empty list, and the empty catch then leaves
                                // the address text as it was.
                                currentAddress = addresses.get(0).getAddressLine(0);
                                // Concatenating with an empty string turns a null address line
                                // into the text "null" instead of throwing.
                                addressText.setText(""+currentAddress);
                            }
                            catch (Exception e)
                            {

                            }
                        }
                    });
                } catch (IOException e) {
                    // On an I/O failure no address is shown, and addresses keeps its previous
                    // value.
                    e.printStackTrace();
                }
            }
        }).start();


        GoogleMap.OnMapClickListener myMapClickListener = new GoogleMap.OnMapClickListener() {
        };

        try {
            googleMap.delegate.setOnMapClickListener(new IOnMapClickListener(myMapClickListener));
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    public final void launchCamera() {
        // Hides save and retake again, so a new capture starts from the state before any photo was
        // taken.
        saveButton.setVisibility(View.INVISIBLE);
        retakeButton.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Goes on only if some app can handle the capture intent; otherwise the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // If file creation fails, photoFile stays null and the camera is not launched.
                photoFile = createImageFile();
            } catch (IOException e) {
            }
            if (photoFile != null) {
                // The authority must match a FileProvider the app declares, or getUriForFile
                // throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this, "com.cyviza.gpscamera", photoFile);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(intent, 100);
            }
        }
    }

    public final File createImageFile() throws IOException {
        String timeStamp = null;
        // This SimpleDateFormat is the android.icu class, available from API 24; below that,
        // timeStamp stays null and the prefix becomes "IMG_null_".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        }
        String imageFileName = "IMG_" + timeStamp + "_";

        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random number between the prefix and ".jpg", giving a name like
        // IMG_yyyyMMdd_HHmmss_ followed by digits and then .jpg, created empty in the app-specific
        // Pictures directory until the camera app writes into it.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        // Stored in a static field so that onActivityResult and deleteCapturedImage can find the
        // photo after the camera app returns.
        imagePath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from launchCamera's request shows the photo; a cancel or any
        // other request code shows the toast.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                startButton.setVisibility(View.INVISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                retakeButton.setVisibility(View.VISIBLE);
                cameraImageView.setBackgroundColor(getResources().getColor(R.color.black));
                RequestManager requestManager = Glide.with(this);
                // Glide decodes the file at imagePath asynchronously and sets it into the camera
                // image view when it is ready.
                requestManager.asDrawable().load(imagePath).into(cameraImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Image Not Captured Capture it!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Sends the toolbar up arrow through the same interstitial flow as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        // This method does not call finish itself; it shows a progress dialog and hands the
        // dialog, the activity and the ad to ImageActivityAdListener.
        final InterstitialAd interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interestial));
        interstitialAd.loadAd();

        ProgressFragment pf = new ProgressFragment();
        pf.show(getSupportFragmentManager(), "");

        ImageActivityAdListener listener = new ImageActivityAdListener(this,pf,interstitialAd);

        // This load attaches the listener and asks for all cache flags.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());

    }

    @Override
    public void onLocationChanged(Location location) {

        try {
            // Clearing removes the earlier marker so that only the newest position is drawn; the
            // camera is not moved.
            googleMap.delegate.clear();
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title = null;
        markerOptions.snippet = null;
        markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
          googleMap.addMarker(markerOptions);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Click handler that reuses launchCamera, which hides the buttons and replaces imagePath with
     * a new temp file.
     */
    public void retake(View view) {
        launchCamera();
    }

    /**
     * Shares the PNG last written by saveBitmap, found again from the public Pictures directory
     * and fileName.
     */
    public void sharebtn(View view) {
        String pathofBmp = fileName;
        Context context = getApplicationContext();
        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)),
                pathofBmp);
        // Wraps the file in a content URI through the same FileProvider authority used for the
        // camera photo.
        Uri bmpUri = FileProvider.getUriForFile(context, "com.cyviza.gpscamera", file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        startActivity(Intent.createChooser(shareIntent, "Share via"));

    }

    /**
     * This is the method to take the screenshot
     *
     * @param view
     * @return Bitmap
     */
    public final Bitmap takeScreenshot(View view) {
        if (view == null) {
            saveButton.setVisibility(View.INVISIBLE);
            retakeButton.setVisibility(View.INVISIBLE);
            return null;
        } else {
            // Enabling the cache makes getDrawingCache render the view into a bitmap at its
            // current size.
            view.setDrawingCacheEnabled(true);
            Bitmap b1 = view.getDrawingCache();
            /**
             * Copy the drawing cache, since it is released once
             * view.setDrawingCacheEnabled(false) is called.
             */
            Bitmap b2 = Bitmap.createBitmap(b1);
            view.setDrawingCacheEnabled(false);
            return b2;
        }
    }

    /**
     * This method saves the bitmap as a PNG file and adds it to the media store
     *
     * @param bitmap   is the bitmap that is captured
     * @param fileName is the name of the file to be saved.
     */
    public final void saveBitmap(Bitmap bitmap, String fileName) {

        FileOutputStream fos = null;

        try {
            // Writes into the shared Pictures directory, the same place sharebtn reads from.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Also inserts the bitmap into the media store with title "Image-" and description
            // "hh", apart from the file just written.
            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Image-", "hh");
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT).show();
            // The temp camera photo is removed only after a successful save; any exception skips
            // this step and is printed.
            deleteCapturedImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Retake shows again even after a failed save, while save stays hidden until the next
        // capture succeeds.
        retakeButton.setVisibility(View.VISIBLE);
    }

    public void deleteCapturedImage() {
        // imagePath is static, so this targets the photo from the most recent createImageFile
        // call.
        final String path = imagePath;
        File file = new File(path);

        if (!file.exists()) {
            return;
        }
        if (file.delete()) {
            Log.e("-->", "file Deleted :" + path);
            Log.e("-->", " >= 14");
            // Asks the media scanner to rescan the external storage root and reports to
            // ScanCompletedListener.
            MediaScannerConnection.scanFile(Location_Camera_ImageActivity.this,
                    new String[]{Environment.getExternalStorageDirectory().toString()}, null,
                    new ScanCompletedListener(this));
        } else {
            Log.e("-->", "file not Deleted :" + path);
        }
    }

    public void captureImage(View v) {
        // The buttons are hidden before drawing, so they are not captured if they lie inside
        // screenshot_image.
        saveButton.setVisibility(View.INVISIBLE);
        retakeButton.setVisibility(View.INVISIBLE);

        screenshotView = findViewById(R.id.screenshot_image);
        screenshotView.setDrawingCacheEnabled(true);
        screenshotBitmap = takeScreenshot(screenshotView);

        // The name is "image" plus the epoch milliseconds plus ".png", so two saves in the same
        // millisecond would share a name.
        fileName = "image" + System.currentTimeMillis() + ".png";

        saveBitmap(screenshotBitmap, fileName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 100 is handled; any other code goes to default and does nothing.
        switch (requestCode) {
            case 100:
                // A cancelled request arrives with no results and counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // process the normal flow
                    Toast.makeText(getApplicationContext(), "camera permission granted", Toast.LENGTH_LONG).show();
                    Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(imageCaptureIntent, 1888);
                } else {
                    Toast.makeText(getApplicationContext(), "camera permission denied", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
