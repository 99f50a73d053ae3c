// Stand-in for AMap's SupportMapFragment (a map renderer in a support Fragment): a blank view and the
// AMap that keeps the map's state, made with the view (getMap is null before onCreateView, as in AMap).
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private AMap map;

    public AMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            map = new AMap();
        }
        return new View(inflater.getContext());
    }
}
