// Stand-in for com.google.android.gms.maps.SupportMapFragment (play-services-maps), whose map is
// drawn by Google Play services, which no machine here has (the served fragment only shows that
// the app won't run without it and never calls onMapReady). This fragment shows a plain area and
// hands each getMapAsync callback, on the main thread as the library does, one GoogleMap that keeps
// what the app adds and draws it on that area.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.area = new View(inflater.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                map.draw(canvas);
            }

            @Override
            protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
                if (width > 0 && height > 0) {
                    map.laidOut();
                }
            }
        };
        return map.area;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
