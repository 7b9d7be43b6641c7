// Stand-in for Google Play services maps: a fragment showing a plain green View instead of a map.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import e.e.b.a.o.b_2;
import e.e.b.a.o.d_2;

public class SupportMapFragment extends Fragment {
    private final b_2 map = new b_2();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(0xFFC8E6C9);
        map.a.view = view;
        return view;
    }

    /** getMapAsync: hands this fragment's map to the callback on the main looper. */
    public void p0(d_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.i(map));
    }
}
