package app.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cyviza.gpscamera.R;

public class ProgressFragment extends androidx.fragment.app.DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with the container as its parent.
        final View view=inflater.inflate(R.layout.progresslayout,container);
        // The fragment's dialog already exists when its view is created. It
        // is configured as non-cancelable and without a title.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.ads_back);
        getDialog().setCancelable(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
