// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (play-services-maps; see
// SupportMapFragment): camera moves to a position, to a zoom, or onto a box (its centre, at the
// largest zoom that shows the whole box inside the map, or the given size, less the padding in
// pixels on each side).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition camera = map.getCameraPosition();
            return new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing);
        });
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> map.fit(bounds, map.width(), map.height(), padding), true);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(map -> map.fit(bounds, width, height, padding));
    }
}
