// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps; see
// ../SupportMapFragment): a marker's icon. The stand-in's map draws every marker as a plain dot, so
// the icon is only handed on, never drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
