package com.cyviza.gpscamera.cyviza_location_camera;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyviza.gpscamera.R;

/**
 * Assigns the four card fields by resource id. Each lookup is required, so a missing or
 * wrong-typed view fails right away.
 */
public class Location_Camera_StartActivity_ViewBinding implements Unbinder {
    public Location_Camera_StartActivity_ViewBinding(Location_Camera_StartActivity target, View source) {
        target._m1_shareCamera = Utils.findRequiredViewAsType(source, R.id.button1, "field '_m1_shareCamera'", CardView.class);
        target._m4_routeFinder = Utils.findRequiredViewAsType(source, R.id.button2, "field '_m4_routeFinder'", CardView.class);
        target._m2_voiceGps = Utils.findRequiredViewAsType(source, R.id.button3, "field '_m2_voiceGps'", CardView.class);
        target._m3_nearBy = Utils.findRequiredViewAsType(source, R.id.button4, "field '_m3_nearBy'", CardView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release
    }
}
