// Stand-in for Google Play services Maps (com.google.android.gms:play-services-maps): Marker, a pin on a map.
package com.google.android.gms.maps.model;

public final class Marker {

    /** Made by GoogleMap.addMarker. */
    public Marker() {
    }

    /** Takes the pin off the map; the stand-in map draws none. */
    public void remove() {
    }
}
