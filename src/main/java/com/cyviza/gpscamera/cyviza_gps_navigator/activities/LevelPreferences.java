package com.cyviza.gpscamera.cyviza_gps_navigator.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.cyviza.gpscamera.R;

/**
 * The level's settings: the bubble's sound, stored as preference_sound in the default shared
 * preferences that Level reads on resume.
 */
public class LevelPreferences extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changes are written to the default shared preferences, which Level reads on resume.
        addPreferencesFromResource(R.xml.level_preferences);
    }
}
