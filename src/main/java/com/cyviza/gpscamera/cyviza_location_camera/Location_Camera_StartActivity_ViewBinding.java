/*
 * Does by hand what ButterKnife.bind resolves for the start screen: it fills that activity's four
 * card fields from the inflated view tree.
 */
package com.cyviza.gpscamera.cyviza_location_camera;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyviza.gpscamera.R;

public class Location_Camera_StartActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup fails if the id is missing from the layout or is not a CardView; the quoted
     * field name appears in that error.
     */
    public Location_Camera_StartActivity_ViewBinding(Location_Camera_StartActivity target, View source) {
        target.cameraCard = Utils.findRequiredViewAsType(source, R.id.button1, "field 'cameraCard'", CardView.class);
        target.compassCard = Utils.findRequiredViewAsType(source, R.id.button2, "field 'compassCard'", CardView.class);
        target.levelCard = Utils.findRequiredViewAsType(source, R.id.button3, "field 'levelCard'", CardView.class);
        target.nearbyCard = Utils.findRequiredViewAsType(source, R.id.button4, "field 'nearbyCard'", CardView.class);
    }

    /**
     * Nothing is cleared, so the activity keeps its card references after unbinding.
     */
    @Override
    public void unbind() {
        // Nothing to release
    }
}
