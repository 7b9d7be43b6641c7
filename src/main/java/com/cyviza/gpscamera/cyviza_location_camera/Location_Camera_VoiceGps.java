/*
 * Takes a spoken destination and hands it to the map screen. The voice button starts the system
 * speech recognizer with request code 1, and onActivityResult reads the best match, stores it in
 * the static recognizedText field and opens Location_Camera_VoiceMapActivity, which reads that
 * field. The route button opens Google Maps on an empty search instead.
 */
package com.cyviza.gpscamera.cyviza_location_camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyviza.gpscamera.R;

import java.util.ArrayList;

public class Location_Camera_VoiceGps extends AppCompatActivity {
    public Button voiceButton;
    public LinearLayout routeButton;
    /**
     * Static so the next activity can read the last recognized phrase without an intent extra; it
     * stays null until recognition first succeeds.
     */
    public static String recognizedText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_camera_voice_gps);
        voiceButton = (Button) findViewById(R.id.voice);
        routeButton = (LinearLayout) findViewById(R.id.button2);

        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // Free-form speech in US English.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
                try {
                    // Request code 1 is the code that onActivityResult checks; a device without a
                    // recognizer throws, and that ends in a toast.
                    startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(),
                            "Oops! Your device doesn't support Speech to Text",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        routeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMaps();
            }
        });
    }

    /**
     * The toolbar's Up arrow behaves exactly like Back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A cancelled recognition or a missing intent leaves recognizedText unchanged and
                // opens nothing.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Recognition results are ordered by confidence, so index 0 is the best guess.
                    String text = result.get(0);
                    Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
                    recognizedText = text;
                    startActivity(new Intent(getApplicationContext(), Location_Camera_VoiceMapActivity.class));

                }
                break;
        }
    }

    /**
     * Asks the Maps app for a geo URI at zoom level 10 with an empty query; if Maps is not
     * installed, the exception is swallowed and nothing happens.
     */
    public final void openMaps() {
        try {
            Intent myintent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:?z=10&q="));
            myintent.setPackage("com.google.android.apps.maps");
            startActivity(myintent);
        } catch (ActivityNotFoundException e) {
            // Google Maps is not installed
        }
    }

}
