// Stand-in for com.google.android.gms.maps.UiSettings (play-services-maps; see SupportMapFragment):
// the map's own controls. The stand-in's plain map area shows none of them, so these settings
// change nothing there.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
