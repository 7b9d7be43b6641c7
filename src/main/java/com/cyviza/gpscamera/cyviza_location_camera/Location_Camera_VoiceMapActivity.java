/*
 * Shows the recognized destination in an editable field and starts turn-by-turn navigation in
 * Google Maps for it. onCreate sets the layout, binds the field through ButterKnife and fills it
 * from Location_Camera_VoiceGps.recognizedText. The button reads whatever text is in the field
 * when pressed, so the user can correct it first.
 */
package com.cyviza.gpscamera.cyviza_location_camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyviza.gpscamera.R;

public class Location_Camera_VoiceMapActivity extends AppCompatActivity {
    public Button navigationButton;
    public String destination ;
    @BindView(R.id.latlongLocation) public EditText destinationText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_camera_voice_map);
        // Must come after setContentView and before setText, because destinationText stays null
        // until it is bound.
        ButterKnife.bind(this);
        navigationButton = (Button) findViewById(R.id.navigation);
        destinationText.setText(Location_Camera_VoiceGps.recognizedText);


        navigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destination = destinationText.getText().toString();
                startNavigation(destination);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void startNavigation(String destination) {
        try {
            // The destination is encoded, so characters like '&' or '#' stay part of the query.
            Uri uri = Uri.parse("google.navigation:q=" + Uri.encode(destination));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
            // The toast appears only if startActivity did not throw, so it is skipped when Maps is
            // missing.
            Toast.makeText(getApplicationContext(), destination + " Navigation Started", Toast.LENGTH_SHORT).show();
        } catch (ActivityNotFoundException e) {
            // Google Maps is not installed
        }
    }
}
