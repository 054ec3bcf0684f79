// Stand-in for Google Play services Maps (com.google.android.gms:play-services-maps): MarkerOptions, what a new
// marker is made from.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    public MarkerOptions position(LatLng latLng) {
        return this;
    }
}
