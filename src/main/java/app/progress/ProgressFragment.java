package app.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cyviza.gpscamera.R;

public class ProgressFragment extends c.l.a.c_2 {

    @Override
    public View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with the container as its parent.
        final View view=inflater.inflate(R.layout.progresslayout,container);
        // b0 is used here as the fragment's dialog, so this must run after that dialog exists. It
        // is configured as non-cancelable and without a title.
        b0.getWindow().setBackgroundDrawableResource(R.drawable.ads_back);
        b0.setCancelable(false);
        b0.requestWindowFeature(Window.FEATURE_NO_TITLE);
        b0.setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void B(Bundle savedInstanceState) {
        super.B(savedInstanceState);
    }
}
