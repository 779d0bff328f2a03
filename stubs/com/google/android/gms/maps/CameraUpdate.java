// Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps; see
// SupportMapFragment): a move of the map's camera, made by CameraUpdateFactory and applied by
// GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.Function;

public final class CameraUpdate {
    final Function<GoogleMap, CameraPosition> move;
    /** Whether the move reads the map's own size. */
    final boolean needsSize;

    CameraUpdate(Function<GoogleMap, CameraPosition> move) {
        this(move, false);
    }

    CameraUpdate(Function<GoogleMap, CameraPosition> move, boolean needsSize) {
        this.move = move;
        this.needsSize = needsSize;
    }
}
