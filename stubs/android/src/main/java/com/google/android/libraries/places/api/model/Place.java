// Stand-in for the Places SDK for Android (com.google.android.libraries.places:places): Place, the details of one
// place.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    public enum Field {
        ID, NAME, ADDRESS, ADDRESS_COMPONENTS, LAT_LNG
    }

    private final LatLng latLng;

    private Place(Builder builder) {
        latLng = builder.latLng;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Null unless LAT_LNG was among the fields asked for. */
    public LatLng getLatLng() {
        return latLng;
    }

    public static final class Builder {
        private LatLng latLng;

        Builder() {
        }

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Place build() {
            return new Place(this);
        }
    }
}
