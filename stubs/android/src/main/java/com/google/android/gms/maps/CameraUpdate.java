// Stand-in for Google Play services Maps (com.google.android.gms:play-services-maps): CameraUpdate, a move of
// the map's camera.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
