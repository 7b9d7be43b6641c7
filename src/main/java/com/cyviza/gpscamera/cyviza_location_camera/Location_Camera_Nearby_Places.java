/*
 * Opens nearby-place searches in the Google Maps app, either from a fixed category button or from
 * text typed into an autocomplete box that suggests entries from the places string array. Every
 * category handler, and GO, ends in openMapsQuery, which builds a geo URI and starts Maps. Back
 * and the up arrow behave differently: back loads an interstitial ad behind a progress dialog and
 * hands both to NearbyPlacesAdListener, while up only reports the event as handled.
 */
package com.cyviza.gpscamera.cyviza_location_camera;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cyviza.gpscamera.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;

import app.progress.ProgressFragment;
import app.location2.NearbyPlacesAdListener;

/**
 * Keeps no location state of its own; every search is handed to the external Maps app, which
 * resolves "nearby" itself.
 */
public class Location_Camera_Nearby_Places extends AppCompatActivity {

    /**
     * Source of the free-text query that GO reads; its suggestions come from the places array.
     */
    public AutoCompleteTextView searchField;
    public AlertDialog.Builder dialogBuilder;

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_camera_nearby_places);

        dialogBuilder = new AlertDialog.Builder(this);


        // As on the image screen, the banner is added to banner_container before it loads.
        AdView adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        searchField = (AutoCompleteTextView) findViewById(R.id.autocomplete);
        // The adapter filters these entries as the user types and shows matches in a plain
        // one-line list row.
        String places[] = getResources().getStringArray(R.array.places);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, places);
        searchField.setAdapter(adapter);


    }


    /**
     * The category handlers below are attached to views by name. Each one passes a fixed query to
     * openMapsQuery.
     */
    public void BusStation(View view) {
        String busStation = "Bus Station";
        // For example, this sends "Bus Station", which openMapsQuery encodes as "Bus%20Station".
        openMapsQuery(busStation);
    }

    public void GasStation(View view) {
        String gasStation = "Gas Station";
        openMapsQuery(gasStation);
    }

    public void CarWash(View view) {
        String carWash = "Car Wash";
        openMapsQuery(carWash);
    }

    public void Restaurants(View view) {
        String Restaurant = "Restaurants";
        openMapsQuery(Restaurant);
    }

    public void Hospital(View view) {
        String Hospital = "Hospital";
        openMapsQuery(Hospital);
    }

    public void Dentist(View view) {
        String Dentist = "Dentist";
        openMapsQuery(Dentist);
    }

    public void PoliceStation(View view) {
        String PoliceStation = "Police Station";
        openMapsQuery(PoliceStation);
    }

    public void ShoppingMall(View view) {
        String ShoppingMall = "Shopping Mall";
        openMapsQuery(ShoppingMall);
    }

    public void University(View view) {
        String University = "University";
        openMapsQuery(University);
    }

    public void Mosques(View view) {
        String Mosques = "Mosques";
        openMapsQuery(Mosques);
    }

    public void Bakery(View view) {
        String Bakery = "Bakery";
        openMapsQuery(Bakery);
    }

    public void BeautySaloon(View view) {
        String BeautySaloon = "Beauty Saloon";
        openMapsQuery(BeautySaloon);
    }

    public void Zoo(View view) {
        String Zoo = "Zoo";
        openMapsQuery(Zoo);
    }

    public void Hotel(View view) {
        String Hotel = "Hotel";
        openMapsQuery(Hotel);
    }

    public void Grocery(View view) {
        String Grocery = "Grocery";
        openMapsQuery(Grocery);
    }

    public void Doctor(View view) {
        String Doctor = "Doctor";
        openMapsQuery(Doctor);
    }

    public void Atm(View view) {
        String Atm = "Atm";
        openMapsQuery(Atm);
    }

    public void Bar(View view) {
        String Bar = "Bar";
        openMapsQuery(Bar);
    }

    public void Cafe(View view) {
        String Cafe = "Cafe";
        openMapsQuery(Cafe);
    }

    public void Parks(View view) {
        String Parks = "Parks";
        openMapsQuery(Parks);
    }

    public void Bank(View view) {
        String Bank = "Bank";
        openMapsQuery(Bank);
    }

    public void Cinema(View view) {
        String Cinema = "Cinema";
        openMapsQuery(Cinema);
    }

    public void Church(View view) {
        String Church = "Church";
        openMapsQuery(Church);
    }

    public void Temple(View view) {
        String Temple = "Temple";
        openMapsQuery(Temple);
    }

    public void Gym(View view) {
        String Gym = "Gym";
        openMapsQuery(Gym);
    }

    public void Airport(View view) {
        // The query keeps its leading space, giving "geo:?z=10&q=%20Airport".
        String Airport = " Airport";
        openMapsQuery(Airport);
    }

    public void School(View view) {
        String School = "School";
        openMapsQuery(School);
    }

    public void GO(View view) {
        // The text is sent as typed, with no trimming or empty check; an empty field gives a URI
        // ending in "q=".
        String search = searchField.getText().toString();
        openMapsQuery(search);
    }


    /**
     * Builds a geo URI with zoom 10 and the URL-encoded query appended. For "Car Wash" the string
     * is "geo:?z=10&q=Car%20Wash". The intent is limited to the Google Maps package. If that app is
     * missing, the ActivityNotFoundException is swallowed and nothing happens.
     */
    public final void openMapsQuery(String query) {
        try {
            // Uri.encode escapes spaces and reserved characters so the whole query stays one q
            // parameter; an ampersand in typed text becomes %26 instead of starting a new
            // parameter.
            Intent gmmIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:?z=10&q=" + Uri.encode(query)));
            // Fixing the package means no other map app is offered; if Maps is not installed,
            // startActivity throws ActivityNotFoundException.
            gmmIntentUri.setPackage("com.google.android.apps.maps");
            startActivity(gmmIntentUri);
        } catch (ActivityNotFoundException ex) {
        }
    }



    @Override
    public boolean onSupportNavigateUp() {

        // Reports the up event as handled without calling onBackPressed, unlike the image screen,
        // so no ad is shown here.
        return true;
    }

    @Override
    public void onBackPressed() {


        // This method does not call finish itself; NearbyPlacesAdListener receives the activity,
        // the progress dialog and the ad.
        final InterstitialAd interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interestial));
        interstitialAd.loadAd();
        ProgressFragment pf = new ProgressFragment();
        pf.show(getSupportFragmentManager(), "");

        NearbyPlacesAdListener listener = new NearbyPlacesAdListener(this,pf,interstitialAd);

        // This load attaches the listener and asks for all cache flags.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());


    }

}
