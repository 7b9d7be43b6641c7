/*
 * Text view that loads the Roboto Regular font from the app assets each time it is built from
 * layout attributes, replacing the theme typeface.
 */
package com.cyviza.gpscamera.cyviza_gps_navigator.TextViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RobotoRegularTextView extends AppCompatTextView {

    public RobotoRegularTextView(Context context, AttributeSet set) {
        super(context, set);
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto_regular.ttf"));

    }
}
