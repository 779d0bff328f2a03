// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps; see
// ../SupportMapFragment): makes a marker's icon; the stand-in's map draws markers as plain dots.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
