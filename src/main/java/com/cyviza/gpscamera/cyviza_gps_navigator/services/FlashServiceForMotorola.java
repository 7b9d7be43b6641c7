/*
 * Feeds the compass screen from a bound service by writing straight into CompassActivity's static
 * views, which must exist before any event arrives. onCreate sets the managers and geocoder that
 * registerSensorListener and startLocationUpdates use, so those two need it first. Orientation
 * events set the heading text, the eight-point direction and the dial rotation, and magnetic
 * events set the field strength. Android location updates and the fused listener both go through
 * showLocation. showLocation writes the coordinates, the hemisphere letters and the first geocoded
 * address line.
 */
package com.cyviza.gpscamera.cyviza_gps_navigator.services;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import app.location.LocationFormatter;
import com.cyviza.gpscamera.cyviza_gps_navigator.activities.CompassActivity;

import java.util.List;
import java.util.Locale;

/**
 * Measures for the compass screen: the heading and the magnetic field strength from the sensors,
 * the position from the location providers, shown in CompassActivity's static views.
 */
public class FlashServiceForMotorola extends Service implements SensorEventListener, LocationListener {
    /**
     * Eight points 45 degrees apart, clockwise from north, so a heading's index is degree / 45
     * rounded, modulo 8.
     */
    public static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    public SensorManager sensorManager;
    public LocationManager locationManager;
    public Geocoder geocoder;
    /**
     * Receives the fused location updates that the compass screen requests.
     */
    public com.google.android.gms.location.LocationListener locationListener = new com.google.android.gms.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            showLocation(location);
        }
    };

    /**
     * Hands the service to the activity that binds it.
     */
    public static class ServiceBinder extends Binder {
        public final FlashServiceForMotorola service;

        public ServiceBinder(FlashServiceForMotorola service) {
            this.service = service;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        geocoder = new Geocoder(this, Locale.getDefault());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, and each one refers to this same service instance.
        return new ServiceBinder(this);
    }

    public void registerSensorListener() {
        // Heading comes at game rate; the magnetic sensor is optional and uses the slower normal
        // rate when present.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (magnetic != null) {
            sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void startLocationUpdates() {
        try {
            // getProviders(true) lists only enabled providers; each is asked for updates at most
            // once a second with no minimum distance.
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 1000, 0, this);
            }
        } catch (SecurityException e) {
            // Without permission the exception is only logged and no provider delivers updates.
            Log.d("FlashService", "No location permission: " + e);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            // The field strength is the vector length, rounded: readings 30, 40, 0 give sqrt(900 +
            // 1600) = 50 µT.
            CompassActivity.emfText.setText(Math.round(Math.sqrt(x * x + y * y + z * z)) + " µT");
            return;
        }
        // Rounding 359.6 gives 360, and % 360 turns that into 0.
        int degree = Math.round(event.values[0]) % 360;
        CompassActivity.degreeText.setText(degree + "°");
        // Example: 275 / 45 = 6.11 rounds to 6, giving "W"; 350 / 45 = 7.78 rounds to 8, and % 8
        // wraps it to "N".
        CompassActivity.directionText.setText(DIRECTIONS[Math.round(degree / 45f) % 8]);
        // The dial turns against the heading, so its north mark keeps pointing north as the device
        // turns.
        CompassActivity.compassImage.setRotation(-degree);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onLocationChanged(Location location) {
        showLocation(location);
    }

    public void showLocation(Location location) {
        double latitude = location.getLatitude(), longitude = location.getLongitude();
        String[] coordinates = new LocationFormatter(this).formatCoordinates(latitude, longitude);
        CompassActivity.latitudeValue.setText(coordinates[0]);
        CompassActivity.longitudeValue.setText(coordinates[1]);
        // Zero counts as north or east.
        CompassActivity.northSouthText.setText(latitude >= 0 ? "N" : "S");
        CompassActivity.eastWestText.setText(longitude >= 0 ? "E" : "W");
        try {
            // At most one address is asked for; on no result or any failure the previous address
            // text stays.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                CompassActivity.locationText.setText(addresses.get(0).getAddressLine(0));
            }
        } catch (Exception e) {
            Log.d("FlashService", "No address: " + e);
        }
    }
}
