// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps; see
// SupportMapFragment): called with the map once it is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
