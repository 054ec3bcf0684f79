// Part of the stand-in for the Places SDK for Android (com.google.android.libraries.places:places): the client
// that Places.createClient returns, answering from the addresses listed here.
package com.google.android.libraries.places.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A prediction is every held address whose full text contains each word of the query (ignoring case), in the
 * order listed, limited to the requested country. Fetching a place gives a held address's position (when LAT_LNG
 * is asked for), or fails with an ApiException for an unknown id. Results come as completed Tasks.
 */
final class HeldAddressesClient implements PlacesClient {

    private static final class HeldAddress {
        final String placeId;
        final String street;
        final String locality;
        final String countryCode;
        final LatLng latLng;

        HeldAddress(String placeId, String street, String locality, String countryCode, double lat, double lng) {
            this.placeId = placeId;
            this.street = street;
            this.locality = locality;
            this.countryCode = countryCode;
            this.latLng = new LatLng(lat, lng);
        }

        String fullText() {
            return street + ", " + locality;
        }
    }

    private static final List<HeldAddress> ADDRESSES = new ArrayList<>();

    static {
        ADDRESSES.add(new HeldAddress("held-place-1", "350 5th Avenue", "New York, NY 10118, USA", "US",
                40.748440, -73.985664));
        ADDRESSES.add(new HeldAddress("held-place-2", "1600 Amphitheatre Parkway", "Mountain View, CA 94043, USA",
                "US", 37.422160, -122.084270));
        ADDRESSES.add(new HeldAddress("held-place-3", "233 South Wacker Drive", "Chicago, IL 60606, USA", "US",
                41.878876, -87.635915));
        ADDRESSES.add(new HeldAddress("held-place-4", "400 Broad Street", "Seattle, WA 98109, USA", "US",
                47.620422, -122.349358));
        ADDRESSES.add(new HeldAddress("held-place-5", "100 Congress Avenue", "Austin, TX 78701, USA", "US",
                30.263070, -97.744450));
        ADDRESSES.add(new HeldAddress("held-place-6", "600 Montgomery Street", "San Francisco, CA 94111, USA", "US",
                37.795190, -122.402770));
        ADDRESSES.add(new HeldAddress("held-place-7", "1 Main Street", "Boston, MA 02129, USA", "US",
                42.374000, -71.063000));
        ADDRESSES.add(new HeldAddress("held-place-8", "200 Main Street", "Dallas, TX 75202, USA", "US",
                32.780000, -96.800000));
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.US);
        boolean addressesWanted = request.getTypeFilter() == null || request.getTypeFilter() == TypeFilter.ADDRESS;
        if (!query.isEmpty() && addressesWanted) {
            String[] words = query.split("[\\s,]+");
            for (HeldAddress address : ADDRESSES) {
                if (request.getCountry() != null && !request.getCountry().equalsIgnoreCase(address.countryCode)) {
                    continue;
                }
                // Each word matches any substring, so the query "main" finds held-place-7 and
                // held-place-8, in list order; the real service ranks its results.
                if (containsAll(address.fullText().toLowerCase(Locale.US), words)) {
                    predictions.add(AutocompletePrediction.builder(address.placeId)
                            .setPrimaryText(address.street)
                            .setSecondaryText(address.locality)
                            .setFullText(address.fullText())
                            .build());
                }
            }
        }
        // The Task is already complete when it is returned, while the real client completes it
        // only after a round trip to the server.
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (HeldAddress address : ADDRESSES) {
            if (address.placeId.equals(request.getPlaceId())) {
                List<Place.Field> fields = request.getPlaceFields();
                // Only the position is filled in, even when ID, NAME or ADDRESS are asked for; the
                // real client fills every requested field.
                Place place = Place.builder()
                        .setLatLng(fields.contains(Place.Field.LAT_LNG) ? address.latLng : null)
                        .build();
                return Tasks.forResult(FetchPlaceResponse.newInstance(place));
            }
        }
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.ERROR, "NOT_FOUND: no place with id " + request.getPlaceId())));
    }

    private static boolean containsAll(String text, String[] words) {
        for (String word : words) {
            if (!word.isEmpty() && !text.contains(word)) {
                return false;
            }
        }
        return true;
    }
}
