/*
 * Runs a compass screen with five display modes (default, standard, night, map and satellite) and
 * keeps its sensor and location listeners on a bound FlashServiceForMotorola. onCreate wires the
 * views and click listeners, asks for the map asynchronously and probes for an orientation sensor.
 * onMapReady builds a location client whose onConnected callback asks for hourly location updates.
 * onResume starts the service if it is not already running, binds it and applies display
 * preferences; serviceConnection then registers the service's listeners, and onPause and onDestroy
 * remove them. The callbacks coordinate through flags such as serviceBound, sensorsRegistered,
 * locked and the compassMode string, plus static views and the static camera and map objects.
 */
package com.cyviza.gpscamera.cyviza_gps_navigator.activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyviza.gpscamera.R;
import com.cyviza.gpscamera.cyviza_gps_navigator.services.FlashServiceForMotorola;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.RemoveLocationUpdatesCall;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.ISnapshotReadyCallback;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.progress.ProgressFragment;
import app.camera.preview.CameraPreview;
import app.compass.CompassAdListener;
import app.compass.ScreenshotSaver;
import app.gpsdialog.GpsDisabledDialog;
import app.navigator.common.ui.listeners.DialogListener;
import app.alarm.AlarmPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The activity is its own map-ready, client-connection, connection-failure and click callback.
 * Every button and mode entry registered in onCreate therefore lands in the single onClick switch,
 * keyed by view id.
 */
public class CompassActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {
    //TextView
    public static TextView degreeText, northSouthText, directionText, eastWestText, emfText, latitudeLabel, longitudeValue, latitudeValue, longitudeLabel, locationText;
    /**
     * These are the five entries of the mode menu. The comp_mode_btn case restyles them to mark
     * the current compassMode, and each entry has its own case in onClick.
     */
    public TextView defaultModeText, standardModeText, nightModeText, mapModeText, satelliteModeText;
    //ImageView
    public static ImageView compassImage,compModeButton,locationButton,screenShotButton,coordinateLines;
    /**
     * This flag is static, so its value is shared with every instance and any class that reads it.
     * Each mode handler splits on it: the night and standard handlers call setupCameraPreview only
     * when it is false, and the default, map and satellite handlers clear the camera container
     * only when it is true.
     */
    public static boolean cameraActive;
    /**
     * These request codes route results back to the right branch. The camera, location and storage
     * codes are matched in onRequestPermissionsResult, and settingsRequest is matched in
     * onActivityResult. The four values must stay distinct or the branches would mix.
     */
    public int cameraPermissionRequest=999,settingsRequest=888,locationPermissionRequest=777,storagePermissionRequest=666;
    /**
     * The mode menu popup. It is shown by comp_mode_btn and hidden by any mode choice, by a click
     * on dummyLayout, and whenever the options menu is prepared or used.
     */
    public LinearLayout modesLayout;
    /**
     * This layout is made visible together with the mode menu, and its own click hides both again.
     */
    public FrameLayout dummyLayout;
    /**
     * Toggled by the lock menu item. While it is true, onResume and onServiceConnected skip
     * registering the sensor listener, so the shown heading stays as it was.
     */
    public boolean locked = false;
    /**
     * Assigned only in onServiceConnected from the binder, so it is null until the first bind
     * completes. Code that touches it checks serviceBound or null first.
     */
    public FlashServiceForMotorola flashService;
    /**
     * Built in onConnected or by the location button. onResume, onActivityResult and the
     * permission result pass whatever value it holds at that moment.
     */
    public LocationRequest locationRequest;
    public AlarmPreferences alarmPreferences;
    public LinearLayout defaultModeLayout,standardModeLayout,nightModeLayout,mapModeLayout,satelliteModeLayout;
    /**
     * Holds one of five strings: default_mode, standard_mode, night_mode, map_mode or
     * satellite_mode. Each mode handler compares against it first and skips the view changes when
     * the mode is already active. It starts as default_mode.
     */
    public String compassMode="default_mode";
   /**
    * This is static, so a camera opened once by setupCameraPreview stays in this field and is
    * reused on later calls instead of being opened again.
    */
   public static Camera camera;
    public FrameLayout cameraContainer,telescopeLayout,mapContainer;
    public CameraPreview cameraPreview;
    public AlertDialog.Builder alertBuilder;
    /**
     * Set true in onServiceConnected. It guards each use of flashService in the sensor, location
     * and lock code, and the unbind in onDestroy.
     */
    public boolean serviceBound;
    /**
     * Rebuilt on every onResume. The camera permission branch of onRequestPermissionsResult reuses
     * it, which works because that permission request is itself issued from onResume after this
     * field is set.
     */
    public Intent serviceIntent;
    public LocationManager locationManager;

    /**
     * Static so that the mode handlers and the screenshot case can reach the map. It stays null
     * until onMapReady runs, so every mode handler null-checks it before setting the map type.
     */
    public static GoogleMap mapController;
    public static SupportMapFragment mapFragment;
    public static IGoogleMapDelegate mapHelper;
    /**
     * Set only by the sensor probe in onCreate. When it is false, no code path here calls
     * registerSensorListener.
     */
    public boolean hasOrientationSensor = false;
    /**
     * Records whether the service's sensor listener is currently registered. The lock action and
     * onPause unregister only when it is true.
     */
    public boolean sensorsRegistered = false;
    /**
     * Created by buildApiClient once the map is ready and permission allows. It is null before
     * that, hence the null checks in onResume, onPause and the permission result.
     */
    public GoogleApiClient apiClient;
    public MenuItem calibrationItem,lockItem;
    /**
     * Builds the screen in a fixed order. It loads the banner, starts the asynchronous map load,
     * binds the views and their listeners, asks for storage permission, and finally probes the
     * sensors. Views must be looked up before any listener or handler touches them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigator_activity_compass);


        //BANNER_HEIGHT_50
        AdView adView = new AdView(CompassActivity.this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();


        alertBuilder=new AlertDialog.Builder(this);
        alarmPreferences = new AlarmPreferences(this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // getMapAsync returns at once, and onMapReady fires later. Until then mapController is
        // null, and the location client is not built either.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        degreeText = (TextView) findViewById(R.id.txtDegree);
        // This placeholder heading stays on screen until something else writes to degreeText.
        degreeText.setText("180°");
        compassImage = (ImageView) findViewById(R.id.imgCompass);
        compModeButton=(ImageView)findViewById(R.id.comp_mode_btn);
        locationButton=(ImageView)findViewById(R.id.comp_mode_loc_btn);
        screenShotButton=(ImageView)findViewById(R.id.screen_shot);
        coordinateLines=(ImageView)findViewById(R.id.coordinate_lines);

        emfText = (TextView) findViewById(R.id.txt_emf);
        latitudeLabel = (TextView) findViewById(R.id.txt_latittude);
        longitudeLabel = (TextView) findViewById(R.id.txt_longitude);
        locationText = (TextView) findViewById(R.id.txt_location);
        directionText = (TextView) findViewById(R.id.txt_direction);
        northSouthText = (TextView) findViewById(R.id.txtSN);
        eastWestText = (TextView) findViewById(R.id.txtWE);
        latitudeValue = (TextView) findViewById(R.id.txt_latitudeValue);
        longitudeValue = (TextView) findViewById(R.id.txt_longitudeValue);
        defaultModeText = (TextView)findViewById(R.id.default_mode);
        standardModeText= (TextView)findViewById(R.id.standard_mode);
        nightModeText=(TextView)findViewById(R.id.night_mode);
        mapModeText= (TextView)findViewById(R.id.map_mode);
        satelliteModeText= (TextView)findViewById(R.id.satellite_mode);
        cameraContainer=(FrameLayout)findViewById(R.id.mySurfaceView);
        telescopeLayout=(FrameLayout)findViewById(R.id.telescope);
        mapContainer=(FrameLayout)findViewById(R.id.mapContainer);
        dummyLayout=(FrameLayout)findViewById(R.id.dummyListener);
        modesLayout=(LinearLayout)findViewById(R.id.ll_compassModes);

        defaultModeLayout=(LinearLayout)findViewById(R.id.default_mode_layout);
        standardModeLayout=(LinearLayout)findViewById(R.id.standard_mode_layout);
        nightModeLayout=(LinearLayout)findViewById(R.id.night_mode_layout);
        mapModeLayout=(LinearLayout)findViewById(R.id.map_mode_layout);
        satelliteModeLayout=(LinearLayout)findViewById(R.id.satellite_mode_layout);

        // Every listener here is this activity, so each click goes through the onClick switch by
        // view id. A new clickable view needs both a line here and a case there.
        defaultModeText.setOnClickListener(this);
        standardModeText.setOnClickListener(this);
        nightModeText.setOnClickListener(this);
        mapModeText.setOnClickListener(this);
        satelliteModeText.setOnClickListener(this);
        dummyLayout.setOnClickListener(this);
        compModeButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        screenShotButton.setOnClickListener(this);

        // Screenshots are written under external storage, so write permission is asked for at
        // creation. The answer comes back to onRequestPermissionsResult under
        // storagePermissionRequest.
        int hasWriteExternlStoragePermission= ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteExternlStoragePermission!= PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},storagePermissionRequest);
        }

        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        // check available
        List<Sensor> list = sm.getSensorList(Sensor.TYPE_ALL);
        // The loop body does not depend on i, so the outcome is this: hasOrientationSensor becomes
        // true only when the sensor list is non-empty and a default orientation sensor exists. A
        // device with a magnetic field sensor but no orientation sensor breaks out with the flag
        // still false, so the sensor listener is never registered there.
        for (int i = 0; i < list.size(); i++) {
            if (sm.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
                hasOrientationSensor = true;
                break;
            } else if (sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                break;
            }
        }
    }
    //Service of compass
    public ServiceConnection serviceConnection = new ServiceConnection() {

        // Runs each time a bind from onResume or the camera permission result connects. It
        // publishes the service and then registers whatever the current flags allow.
        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            serviceBound = true;
            Log.d("sevice_binded",""+serviceBound);
            // The cast requires the bound service to return a
            // FlashServiceForMotorola.ServiceBinder. The service instance is then read from the
            // binder's service field.
            FlashServiceForMotorola.ServiceBinder binder = (FlashServiceForMotorola.ServiceBinder) service;
            flashService = binder.service;
            // Sensor registration is tied to hasOrientationSensor and skipped while locked.
            // sensorsRegistered records the result so onPause and the lock action unregister only
            // what was registered.
            if(hasOrientationSensor && !locked) {
                flashService.registerSensorListener();
                sensorsRegistered=true;
            }else{
                sensorsRegistered=false;
            }

            // Fused updates are requested here only with fine location granted. Coarse-only
            // permission does not start them on this path.
            int permissionLocationGPS = ContextCompat.checkSelfPermission(CompassActivity.this, ACCESS_FINE_LOCATION);
            if (permissionLocationGPS == PackageManager.PERMISSION_GRANTED) {
                // Location updates start here only when the client exists and is connected.
                // Otherwise onResume, onConnected or the location button start them later.
                if (apiClient!= null&& apiClient.isConnected()){

                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient,locationRequest, flashService.locationListener);
                }
            }
        }

        // Only a short toast is shown here. serviceBound and flashService keep their values after
        // a disconnect.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Toast.makeText(CompassActivity.this,"break",Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map object is kept static so the mode handlers and the screenshot action can reach
        // it. In this class MAP_TYPE_NORMAL goes with map mode and MAP_TYPE_SATELLITE with satellite
        // mode, and map mode is the initial state.
        mapController=googleMap;
        // My-location is switched on through the map's delegate. A RemoteException is rethrown as
        // the unchecked RuntimeRemoteException, so a failure here propagates out of onMapReady.
        try {
            mapController.delegate.setMyLocationEnabled(true);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        if (mapController!=null)
            mapController.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The client is built only below Android M or when fine location is granted. Otherwise
        // apiClient stays null, and the fused location steps in onResume, onPause and the
        // permission result are skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(CompassActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            buildApiClient();
        }
    }


    //Targets all Buttons listners
    @SuppressLint({"ResourceAsColor", "RestrictedApi"})
    @Override
    public void onClick(View v) {

        switch (v.getId()){


            // Rebuilds the hourly request and, when the service is bound, sends fused updates to
            // the service's locationListener and calls its startLocationUpdates. Any exception
            // thrown in this case is caught, and the click then does nothing further.
            case R.id.comp_mode_loc_btn:
                try {


                    locationRequest = new LocationRequest();
                    // 60 * 60 * 1000 = 3,600,000 ms, one hour. The same value goes to both
                    // intervals. onConnected builds an identical request, so change
                    // all of them together.
                    locationRequest.setInterval(60 * 60 * 1000);
                    locationRequest.setFastestInterval(60 * 60 * 1000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                    // Only fine location is checked on this path. With coarse permission alone,
                    // the button leaves updates untouched.
                    int permissionLocationGPS = ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION);
                    if (permissionLocationGPS == PackageManager.PERMISSION_GRANTED) {
                        FusedLocationProviderApi locationApi = LocationServices.FusedLocationApi;
                        locationApi.getLastLocation(apiClient);
                        if (serviceBound) {
                            locationApi.requestLocationUpdates(apiClient, locationRequest,flashService.locationListener);
                            flashService.startLocationUpdates();

                        }
                    }

                }catch (Exception e){
                }

                break;
            // The night mode views are set only when switching in from another mode. The location
            // button is hidden whether or not the mode changed.
            case R.id.night_mode:
                modesLayout.setVisibility(View.GONE);
                if(!compassMode.equalsIgnoreCase("night_mode")){
                    compassMode="night_mode";
                    // Both branches hide the map and stop the service's LocationManager updates.
                    // Only when cameraActive is false is a camera preview set up as well.
                    if(cameraActive){
                        mapContainer.setVisibility(View.GONE);
                        if(flashService!=null) {
                            try {
                                // The service itself is passed as the listener to remove. The
                                // NullPointerException catch covers a service whose
                                // locationManager is still null.
                                flashService.locationManager.removeUpdates(flashService);
                            } catch (NullPointerException e) {
                            }
                        }
                        Log.d("is_null", "" + camera);
                    }else{
                        mapContainer.setVisibility(View.GONE);
                        if(flashService!=null) {
                            try {
                                flashService.locationManager.removeUpdates(flashService);
                            } catch (NullPointerException e) {
                            }
                        }
                        setupCameraPreview();
                        Log.d("is_null", "" + camera);
                    }
                    compassImage.setImageResource(R.drawable.night_compass);
                    telescopeLayout.setVisibility(View.GONE);
                    coordinateLines.setVisibility(View.VISIBLE);
                    coordinateLines.setImageResource(R.drawable.night_compass_top_lines);
                }
                locationButton.setVisibility(View.INVISIBLE);
                break;
            // All five menu texts and their rows are first reset to the unselected look, then the
            // row matching compassMode gets the selected background and white text. For example,
            // with compassMode "map_mode" only the map entry ends up highlighted. The menu and its
            // dismiss overlay are shown last.
            case R.id.comp_mode_btn:
                this.defaultModeText.setTextColor(this.getResources().getColor(R.color.unselected_menu_item));
                this.standardModeText.setTextColor(this.getResources().getColor(R.color.unselected_menu_item));
                this.nightModeText.setTextColor(this.getResources().getColor(R.color.unselected_menu_item));
                this.mapModeText.setTextColor(this.getResources().getColor(R.color.unselected_menu_item));
                this.satelliteModeText.setTextColor(this.getResources().getColor(R.color.unselected_menu_item));
                this.defaultModeText.setBackground(this.getResources().getDrawable(R.drawable.mode_menu_item_background));
                this.standardModeText.setBackground(this.getResources().getDrawable(R.drawable.mode_menu_item_background));
                this.nightModeText.setBackground(this.getResources().getDrawable(R.drawable.mode_menu_item_background));
                this.mapModeText.setBackground(this.getResources().getDrawable(R.drawable.mode_menu_item_background));
                this.satelliteModeText.setBackground(this.getResources().getDrawable(R.drawable.mode_menu_item_background));

                defaultModeLayout.setBackground(this.getResources().getDrawable(R.drawable.mode_menu_item_background));
                standardModeLayout.setBackground(this.getResources().getDrawable(R.drawable.mode_menu_item_background));
                nightModeLayout.setBackground(this.getResources().getDrawable(R.drawable.mode_menu_item_background));
                mapModeLayout.setBackground(this.getResources().getDrawable(R.drawable.mode_menu_item_background));
                satelliteModeLayout.setBackground(this.getResources().getDrawable(R.drawable.mode_menu_item_background));
                if(compassMode.equals("default_mode")){
                    this.defaultModeText.setBackground(this.getResources().getDrawable(R.drawable.selected_menu_item));
                    defaultModeLayout.setBackground(this.getResources().getDrawable(R.drawable.selected_menu_item));
                    this.defaultModeText.setTextColor(this.getResources().getColor(R.color.white));
                }else if(compassMode.equals("standard_mode")){
                    this.standardModeText.setBackground(this.getResources().getDrawable(R.drawable.selected_menu_item));
                    standardModeLayout.setBackground(this.getResources().getDrawable(R.drawable.selected_menu_item));
                    this.standardModeText.setTextColor(this.getResources().getColor(R.color.white));
                }else if(compassMode.equals("night_mode")){
                    this.nightModeText.setBackground(this.getResources().getDrawable(R.drawable.selected_menu_item));
                    nightModeLayout.setBackground(this.getResources().getDrawable(R.drawable.selected_menu_item));
                    this.nightModeText.setTextColor(this.getResources().getColor(R.color.white));
                }else if(compassMode.equals("map_mode")){
                    this.mapModeText.setBackground(this.getResources().getDrawable(R.drawable.selected_menu_item));
                    mapModeLayout.setBackground(this.getResources().getDrawable(R.drawable.selected_menu_item));
                    this.mapModeText.setTextColor(this.getResources().getColor(R.color.white));
                }else if(compassMode.equals("satellite_mode")){
                    this.satelliteModeText.setBackground(this.getResources().getDrawable(R.drawable.selected_menu_item));
                    satelliteModeLayout.setBackground(this.getResources().getDrawable(R.drawable.selected_menu_item));
                    this.satelliteModeText.setTextColor(this.getResources().getColor(R.color.white));
                }
                modesLayout.setVisibility(View.VISIBLE);
                dummyLayout.setVisibility(View.VISIBLE);
                break;

            // The default mode uses only the plain compass image: the telescope, coordinate lines
            // and map are hidden. When cameraActive is true the preview views are removed, but the
            // static camera reference is left as is.
            case R.id.default_mode:
                modesLayout.setVisibility(View.GONE);
                if(!compassMode.equalsIgnoreCase("default_mode")){
                    compassMode="default_mode";
                    if(cameraActive){
                        cameraContainer.removeAllViews();
                        Log.d("is_null", "" + camera);
                    }
                    telescopeLayout.setVisibility(View.GONE);
                    compassImage.setImageResource(R.drawable.compass);
                    coordinateLines.setVisibility(View.GONE);
                    mapContainer.setVisibility(View.GONE);
                }
                locationButton.setVisibility(View.INVISIBLE);
                break;
            // The location button is made visible only when entering satellite mode. A repeat tap
            // while already in it changes nothing.
            case R.id.satellite_mode:
                modesLayout.setVisibility(View.GONE);
                if(!compassMode.equalsIgnoreCase("satellite_mode")){
                    compassMode="satellite_mode";
                    if(cameraActive){
                        cameraContainer.removeAllViews();
                        Log.d("is_null", "" + camera);
                        Log.d("is_null","IF");

                        // Satellite mode sets the same views as map mode. The only difference is
                        // the satellite map type instead of the normal one.
                        mapContainer.setVisibility(View.VISIBLE);
                        telescopeLayout.setVisibility(View.GONE);
                        compassImage.setImageResource(R.drawable.map_compass);
                        coordinateLines.setVisibility(View.VISIBLE);
                        coordinateLines.setImageResource(R.drawable.map_compass_top_lines);
                        if(mapController!=null) {
                            Log.d("is_null", "IF_MAP");
                            mapController.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        }
                    }else{
                        mapContainer.setVisibility(View.VISIBLE);
                        telescopeLayout.setVisibility(View.GONE);
                        compassImage.setImageResource(R.drawable.map_compass);
                        coordinateLines.setVisibility(View.VISIBLE);
                        coordinateLines.setImageResource(R.drawable.map_compass_top_lines);
                        if(mapController!=null) {
                            Log.d("is_null", "ELSE_MAP");
                            mapController.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        }
                    }
                    locationButton.setVisibility(View.VISIBLE);
                }
                break;

            // Both branches set the normal map type, and the camera container is cleared only when
            // cameraActive is true. The map and location button then become visible, as in
            // satellite mode.
            case R.id.map_mode:
                modesLayout.setVisibility(View.GONE);
                if(!compassMode.equalsIgnoreCase("map_mode")){
                    compassMode="map_mode";
                    if (cameraActive) {
                        cameraContainer.removeAllViews();
                        Log.d("is_null", "" + camera);
                        if(mapController!=null) {
                            mapController.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        }
                    }else{
                        if(mapController!=null) {
                            mapController.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        }
                    }
                    mapContainer.setVisibility(View.VISIBLE);
                    telescopeLayout.setVisibility(View.GONE);
                    compassImage.setImageResource(R.drawable.map_compass);
                    coordinateLines.setVisibility(View.VISIBLE);
                    coordinateLines.setImageResource(R.drawable.map_compass_top_lines);
                    locationButton.setVisibility(View.VISIBLE);
                }
                break;

            // Standard mode follows the night mode steps but uses the standard compass art and
            // hides the coordinate lines instead of showing night lines.
            case R.id.standard_mode:
                modesLayout.setVisibility(View.GONE);
                if(!compassMode.equalsIgnoreCase("standard_mode")){
                    compassMode="standard_mode";


                    if(cameraActive){
                        Log.d("is_null", ""+camera);
                        mapContainer.setVisibility(View.GONE);

                        if(flashService!=null) {
                            try {
                                flashService.locationManager.removeUpdates(flashService);
                            } catch (NullPointerException e) {
                            }
                        }
                    }else{
                        mapContainer.setVisibility(View.GONE);
                        if(flashService!=null) {
                            try {
                                flashService.locationManager.removeUpdates(flashService);
                            } catch (NullPointerException e) {
                            }
                        }
                        setupCameraPreview();
                        Log.d("is_null", ""+camera);
                    }
                    compassImage.setImageResource(R.drawable.standard_compass);
                    telescopeLayout.setVisibility(View.GONE);
                    coordinateLines.setVisibility(View.GONE);
                }
                locationButton.setVisibility(View.INVISIBLE);
                break;

            // In map and satellite modes the picture comes from the map's own snapshot, passed to
            // a ScreenshotSaver built on this activity. All other modes capture the window's root
            // view.
            case R.id.screen_shot:
                if(compassMode.equals("satellite_mode")||compassMode.equals("map_mode")){
                    try {
                        // A RemoteException from the delegate is rethrown unchecked. The snapshot
                        // also assumes mapController is non-null, which holds once onMapReady has
                        // run.
                        mapController.delegate.snapshot(new ISnapshotReadyCallback(new ScreenshotSaver(CompassActivity.this)), null);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                }else{
                    // The folder sits directly under the external storage root. mkdir makes only
                    // that one level. If the folder cannot be made, opening the stream below
                    // throws, the catch prints the trace, and no toast appears.
                    String mPath = Environment.getExternalStorageDirectory().getPath() + "/CompassScreenshots/";
                    File folder = new File(mPath);
                    if (!folder.exists())
                        folder.mkdir();
                    // create bitmap screen capture
                    Bitmap bitmap;
                    try {

                        // The current time in milliseconds keeps names apart, for example
                        // Screenshot_123456789.jpg. Two captures in the same millisecond would
                        // share a name.
                        String path = mPath+"Screenshot_" + System.currentTimeMillis() + ".jpg";

                        View v1 = getWindow().peekDecorView().getRootView();
                        // The bitmap must be copied while the drawing cache is enabled. Disabling
                        // the cache afterwards discards it, and the copy keeps the pixels.
                        v1.setDrawingCacheEnabled(true);
                        bitmap = Bitmap.createBitmap(v1.getDrawingCache());
                        v1.setDrawingCacheEnabled(false);

                        File imageFile = new File(path);
                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                        // Quality 100 keeps the most detail at the cost of file size. The stream
                        // is flushed and closed before the toast reports the folder.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();

                        Toast.makeText(CompassActivity.this, "Screenshot Saved at "+mPath, Toast.LENGTH_SHORT).show();

                    } catch (Throwable e) {
                        // Several error may come out with file handling or OOM
                        e.printStackTrace();
                    }
                }

                break;

            // A tap on the overlay closes the mode menu without changing compassMode.
            case R.id.dummyListener:
                modesLayout.setVisibility(View.GONE);
                dummyLayout.setVisibility(View.GONE);
                break;


        }

    }

    /**
     * Opens camera 0 only when the static camera is null. If opening fails, the error is logged
     * and camera stays null, yet the preview is still added. The preview is sized from the
     * container's current width and height, which are 0 before layout. When a camera already
     * exists, the preview is added without first removing the container's other views.
     */
    public void setupCameraPreview(){

        if(camera==null) {
            try
            {
                camera=Camera.open(0);
            }catch (Exception e){
                Log.d("whyIsnot_null", "Error while opening camera"+e);
            }

            try {
                cameraContainer.removeAllViews();
                cameraPreview = new CameraPreview(this, cameraContainer.getWidth(), cameraContainer.getHeight());
                cameraContainer.setVisibility(View.VISIBLE);
                cameraContainer.addView(cameraPreview);

            }catch (Exception e){

            }
       }else{
                cameraPreview = new CameraPreview(this, cameraContainer.getWidth(), cameraContainer.getHeight());
                cameraContainer.setVisibility(View.VISIBLE);
                cameraContainer.addView(cameraPreview);


        }
    }


    /*----Method to Check GPS is enable or disable ----- */


    @SuppressLint("RestrictedApi")
    @Override
    public void onConnected(Bundle bundle) {
        // onConnected starts location updates right away if GPS is on. If not, it offers the system
        // location settings; the result comes back under settingsRequest.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // This uses the same hourly intervals and balanced priority as the location button
            // case, so both places must be changed together.
            locationRequest= new LocationRequest();
            locationRequest.setInterval(60 * 60 * 1000);
            locationRequest.setFastestInterval(60 * 60 * 1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            if (ContextCompat.checkSelfPermission(CompassActivity.this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {
                FusedLocationProviderApi locationApi=LocationServices.FusedLocationApi;
                locationApi.getLastLocation(apiClient);
                // If the service is not yet bound, nothing is requested here. onServiceConnected
                // then starts the fused updates once the client is connected.
                if(serviceBound) {
                    locationApi.requestLocationUpdates(apiClient, locationRequest, flashService.locationListener);
                    flashService.startLocationUpdates();

                }
            } return;
        } else {
            // The request is built even with GPS off. That gives onActivityResult and onResume a
            // non-null request to use after the user turns GPS on.
            locationRequest= new LocationRequest();
            locationRequest.setInterval(60 * 60 * 1000);
            locationRequest.setFastestInterval(60 * 60 * 1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            // The dialog is skipped while the activity is finishing. Confirming opens the system
            // location settings under settingsRequest, and dismissing simply closes it.
            if(!CompassActivity.this.isFinishing()){
                GpsDisabledDialog dialog = new GpsDisabledDialog( CompassActivity.this);
                dialog.listener = new DialogListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),settingsRequest);
                    }

                    @Override
                    public void onDismiss() {
                        dialog.dismiss();
                    }
                };
                dialog.show();
            }
        }
    }


    //this call run when GPS is not enable by user
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from location settings: if GPS is now on and either location permission is held,
        // updates start when the service is bound. If GPS is still off, the same dialog is offered
        // again, so the loop ends only when GPS is enabled or the dialog is dismissed.
        if (requestCode == settingsRequest) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (ContextCompat.checkSelfPermission(CompassActivity.this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(CompassActivity.this, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                   if(serviceBound){
                       LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.locationListener);
                    }
                }
            } else {
                if(!CompassActivity.this.isFinishing()){
                    GpsDisabledDialog dialog = new GpsDisabledDialog( CompassActivity.this);
                    dialog.listener = new DialogListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),settingsRequest);
                        }

                        @Override
                        public void onDismiss() {
                            dialog.dismiss();
                        }
                    };
                    dialog.show();
                }
            }
        } else {
            // Any other request code is left to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * Connection failures are ignored, and nothing retries the connection or rebuilds the client.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Suspension is ignored as well, so no reconnect is attempted from here.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * super.onBackPressed is not called, so this method never finishes the activity by itself. It
     * shows a progress fragment and loads an interstitial ad whose listener receives the activity,
     * the fragment and the ad.
     */
    @Override
    public void onBackPressed() {

        InterstitialAd interstitialAdTemp = new InterstitialAd(CompassActivity.this, getResources().getString(R.string.interestial));
        interstitialAdTemp.loadAd();
        ProgressFragment progressFragment = new ProgressFragment();
        progressFragment.show(CompassActivity.this.getSupportFragmentManager(), "");
        interstitialAdTemp.loadAd(interstitialAdTemp.buildLoadAdConfig()
                .withAdListener(new CompassAdListener(CompassActivity.this, progressFragment, interstitialAdTemp))
                .withCacheFlags(CacheFlag.ALL).build());
    }




    /**
     * Up navigation runs the same ad flow as Back before the superclass handles it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.compass_menu, menu);
        // These references are kept for later use. lockItem is the entry whose icon the lock
        // action swaps.
        calibrationItem = menu.findItem(R.id.action_caliberation);
        lockItem=menu.findItem(R.id.action_lock);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Opening the options menu closes the mode menu so the two never show at once.
        modesLayout.setVisibility(View.GONE);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        modesLayout.setVisibility(View.GONE);
        int id = item.getItemId();
        switch (id){
            // Locking unregisters the service as a sensor listener only when it is bound and
            // registered, then shows the unlock icon. Unlocking registers again when bound and an
            // orientation sensor exists. For example, with locked false, serviceBound true and
            // sensorsRegistered true, one tap unregisters the listener and sets locked to true.
            case R.id.action_lock:
                if(!locked) {
                    if(serviceBound && sensorsRegistered) {
                        SensorManager sensorManager = flashService.sensorManager;
                        if (sensorManager != null) {
                            sensorManager.unregisterListener(flashService);
                        }
                    }
                    item.setIcon(R.drawable.unlock_icon);
                    locked = true;
                }else{
                    if(serviceBound){
                        if(hasOrientationSensor){
                            flashService.registerSensorListener();
                            sensorsRegistered=true;
                        }else{
                            sensorsRegistered=false;
                        }
                    }
                    item.setIcon(R.drawable.ic_lock_icon);
                    locked = false;
                }
                break;

            // Calibration has no action beyond the menu closing done above.
            case R.id.action_caliberation:
                if(!isFinishing()) {
                }
                break;
            // Home finishes the activity directly, without the interstitial flow used by Back.
            case android.R.id.home:
                finish();
                break;
        }

        // Returning true marks every item as handled, including ids not listed above.
        return true;
    }
    //checking the permissions
    @Override
    public void onResume() {
        super.onResume();
        // The intent is created on each resume, before any path that starts or binds the service.
        serviceIntent= new Intent(this, FlashServiceForMotorola.class);
        // On Android M and later, without camera permission nothing is started or bound here. The
        // camera permission result then does the start and bind. Below M, both always happen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, cameraPermissionRequest);
            } else{

                    ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            boolean isServiceFound = false;
                            // The running services are scanned by class name, and the service is
                            // started only when no match is found. It is then bound with
                            // BIND_AUTO_CREATE on every resume.
                            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                                if (FlashServiceForMotorola.class.getName().equals(service.service.getClassName())) {
                                    isServiceFound = true;
                                    Log.d("Stop_servive","service is still running");
                                    break;
                                }
                            }
                            if (!isServiceFound) {
                                Log.d("Stop_servive","service is not running");
                            }
                    if(!isServiceFound){
                        startService(serviceIntent);
                    }
                    bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

            }
        }else{
            ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            boolean isServiceFound = false;
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (FlashServiceForMotorola.class.getName().equals(service.service.getClassName())) {
                    isServiceFound = true;
                    Log.d("Stop_servive","service is still running");
                    break;
                }else{

                }
            }
            if (!isServiceFound) {
                Log.d("Stop_servive","service is not running");
            }
            if(!isServiceFound){
                startService(serviceIntent);
            }
            bindService(serviceIntent,serviceConnection, BIND_AUTO_CREATE);
        }




        // Each display switch defaults to true when the key is missing. Hidden items use
        // INVISIBLE, so they keep their space in the layout.
        if (alarmPreferences!=null){
            if(alarmPreferences.preferences.getBoolean("sw_latlng",true)==true) {
                latitudeLabel.setVisibility(View.VISIBLE);
                longitudeLabel.setVisibility(View.VISIBLE);
                latitudeValue.setVisibility(View.VISIBLE);
                longitudeValue.setVisibility(View.VISIBLE);
            }else{
                latitudeLabel.setVisibility(View.INVISIBLE);
                longitudeLabel.setVisibility(View.INVISIBLE);
                latitudeValue.setVisibility(View.INVISIBLE);
                longitudeValue.setVisibility(View.INVISIBLE); }

            if (alarmPreferences.preferences.getBoolean("sw_angle",true)==true) {
                degreeText.setVisibility(View.VISIBLE);
                directionText.setVisibility(View.VISIBLE);
            }else{
                degreeText.setVisibility(View.INVISIBLE);
                directionText.setVisibility(View.INVISIBLE);
            }
            if (alarmPreferences.preferences.getBoolean("sw_location",true))
                locationText.setVisibility(View.VISIBLE);
            else
                locationText.setVisibility(View.INVISIBLE);
            if (alarmPreferences.preferences.getBoolean("sw_emf",true))
                emfText.setVisibility(View.VISIBLE);
            else
                emfText.setVisibility(View.INVISIBLE);
        }
        // Re-applies the plain compass image when resuming in default mode.
        if (compassMode.equalsIgnoreCase("default_mode"))
            compassImage.setImageResource(R.drawable.compass);
        // Location permission is requested only when neither fine nor coarse location is granted,
        // and the request asks for fine location.
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(CompassActivity.this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION}, locationPermissionRequest);
        }else{
            // bindService completes asynchronously, so on the first resume serviceBound is still
            // false here. In that case onServiceConnected performs this same registration when the
            // bind arrives.
            if (serviceBound) {
                // A locked compass stays frozen; unlocking registers the listener again.
                if (hasOrientationSensor && !locked) {
                    flashService.registerSensorListener();
                    sensorsRegistered = true;
                } else {
                    sensorsRegistered = false;
                }

                if (apiClient != null) {
                    int permissionLocationGPS = ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION);
                    if (permissionLocationGPS == PackageManager.PERMISSION_GRANTED) {
                        boolean connected = apiClient.isConnected();
                        if (connected) {
                            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest,flashService.locationListener);
                        }
                    }

                }
            }

        }
    }
    //checking permissions granted or not
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int granted=-1;
        if (requestCode==locationPermissionRequest&&grantResults.equals(granted)) {
            if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(CompassActivity.this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (apiClient != null && serviceBound) {
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest,flashService.locationListener);
            }
        }
        if (requestCode==storagePermissionRequest&&grantResults.equals(granted)) {
            if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(CompassActivity.this, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Log.d("MSGGGG","GRANTED");
            }else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                }
                return;
            }
        }
        // When camera permission is granted, this repeats onResume's start-if-not-running and bind
        // step. It relies on serviceIntent having been set in the onResume that issued the
        // request.
        if (requestCode == cameraPermissionRequest && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                boolean isServiceFound = false;
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (FlashServiceForMotorola.class.getName().equals(service.service.getClassName())) {
                        isServiceFound = true;
                        Log.d("Stop_servive","service is still running");
                        break;
                    }
                }
                if (!isServiceFound) {
                    Log.d("Stop_servive","service is not running");
                }
                if(!isServiceFound){
                    startService(serviceIntent);
                }
                bindService(serviceIntent,serviceConnection, BIND_AUTO_CREATE);



            }
        }
    }

    /**
     * Undoes what resume and bind registered: the sensor listener when registered, the service's
     * LocationManager updates, and the fused updates through a RemoveLocationUpdatesCall when the
     * client is connected. sensorsRegistered is not cleared here, because onResume and
     * onServiceConnected set it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (serviceBound) {
            if (sensorsRegistered) {
                SensorManager sensorManager = flashService.sensorManager;
                if (sensorManager != null) {
                    sensorManager.unregisterListener(flashService);
                }
            }
            if (flashService != null) {
                try {
                    flashService.locationManager.removeUpdates(flashService);
                } catch (NullPointerException e) {
                }
            }
            if (apiClient != null) {
                boolean connected = apiClient.isConnected();
                if (connected) {
                    // The removal call passes the same locationListener object that was used to
                    // request the updates, so the same listener is removed.
                    apiClient.execute(new RemoveLocationUpdatesCall(apiClient, flashService.locationListener));
                }
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every resume binds with the same connection; one unbind releases them all.
        if (serviceBound) {
            unbindService(serviceConnection);
        }
    }



    /**
     * synchronized prevents two concurrent calls from each building and connecting a client. The
     * activity registers itself for both callbacks, then connects the result.
     */
    @SuppressWarnings("all")
    public synchronized void buildApiClient () {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        // Only the location services API is added. connect returns immediately, and onConnected or
        // onConnectionFailed runs later.
        builder.addApi(LocationServices.API);
        apiClient = builder.build();
        apiClient.connect();
    }




}
