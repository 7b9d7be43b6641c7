/*
 * Fills the map screen's destination field from the layout; the lookup fails if latlongLocation is
 * missing or is not an EditText. unbind leaves the reference in place.
 */
package com.cyviza.gpscamera.cyviza_location_camera;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyviza.gpscamera.R;

public class Location_Camera_VoiceMapActivity_ViewBinding implements Unbinder {

    public Location_Camera_VoiceMapActivity_ViewBinding(Location_Camera_VoiceMapActivity target, View source) {
        target.destinationText = Utils.findRequiredViewAsType(source, R.id.latlongLocation, "field 'destinationText'", EditText.class);
    }

    @Override
    public void unbind() {
        // Nothing to release
    }
}
