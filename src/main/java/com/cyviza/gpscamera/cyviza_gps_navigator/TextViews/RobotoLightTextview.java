/*
 * Text view that loads the Roboto Light font from the app assets and sets its text color to the
 * white color resource, each time it is built from layout attributes.
 */
package com.cyviza.gpscamera.cyviza_gps_navigator.TextViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyviza.gpscamera.R;

public class RobotoLightTextview extends AppCompatTextView {

    public RobotoLightTextview(Context context, AttributeSet set) {
        super(context, set);
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto_light.ttf"));
        setTextColor(getResources().getColor(R.color.white));

    }
}
