// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps; see
// ../SupportMapFragment): a marker on the stand-in's map, with the point and title it was added with.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
