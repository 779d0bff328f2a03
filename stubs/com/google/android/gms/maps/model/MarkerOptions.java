// Stand-in for com.google.android.gms.maps.model.MarkerOptions (play-services-maps; see
// ../SupportMapFragment): a marker's point and title, before GoogleMap.addMarker (its icon is not
// kept: the stand-in's map draws markers as plain dots).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
