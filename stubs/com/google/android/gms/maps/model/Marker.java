// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps; see
// ../SupportMapFragment): a marker on the stand-in's map, with the title it was added with and
// its point, which the app may move.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }
}
