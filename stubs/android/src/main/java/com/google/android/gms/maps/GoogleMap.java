// Stand-in for Google Play services Maps (com.google.android.gms:play-services-maps): GoogleMap. Nothing is
// drawn and the camera does not move.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }
}
