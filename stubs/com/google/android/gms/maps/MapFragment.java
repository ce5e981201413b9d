// Stand-in for com.google.android.gms.maps.MapFragment of the Google Maps Android SDK (not served
// here): a fragment showing the stand-in MapView. Its map exists from the start, so getMap (called
// by the app by its obfuscated name b()) answers right after the layout is set.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public MapFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(inflater.getContext(), map);
    }

    /** getMap() */
    public final GoogleMap b() {
        // This never gives null here, unlike the real getMap before the fragment's view is
        // created.
        return map;
    }
}
