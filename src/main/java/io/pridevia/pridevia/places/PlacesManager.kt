/*
 * Turns typed text into US address suggestions, and a chosen suggestion into a PlaceAddress, using
 * the Google Places client, the device Geocoder and a remote geocoding service. Callers get the
 * single instance through getOrCreate, register a PredictionsListener and an AddressListener, then
 * call fetchPredictions and requestAddress. A chosen prediction is fetched as a Place and moved to
 * an IO thread for the blocking Geocoder lookup, and the result is posted back on the main thread.
 * When the Geocoder gives nothing, geocodeLatLng asks the remote service and reports its first
 * result, or null.
 */
package io.pridevia.pridevia.places

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.text.TextUtils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.elvishew.xlog.XLog
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.pridevia.pridevia.api.model.SearchResults
import io.pridevia.pridevia.chat.ApiClient
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.StringUtils
import java.io.IOException
import java.util.Locale

/**
 * Construction initialises the Places SDK with the application context and the US locale, so it
 * happens only when getOrCreate builds the first instance.
 */
class PlacesManager private constructor(activity: BaseActivity) {
    companion object {
        private var instance: PlacesManager? = null

        fun getInstance(): PlacesManager? {
            return instance
        }

        private fun setInstance(googleApiManager: PlacesManager?) {
            instance = googleApiManager
        }

        fun getPredictionsListener(manager: PlacesManager): PredictionsListener? {
            return manager.predictionsListener
        }

        fun resolveAddress(manager: PlacesManager, context: Context, prediction: AutocompletePrediction, place: Place) {
            manager.resolveAddressFromPlace(context, prediction, place)
        }

        private fun getAddressListener(manager: PlacesManager): AddressListener? {
            return manager.addressListener
        }

        /**
         * Only the first call needs a non-null activity; every later call returns the stored
         * instance and ignores its argument. Passing null before an instance exists fails the
         * require check with IllegalArgumentException.
         */
        fun getOrCreate(activity: BaseActivity?): PlacesManager? {
            if (getInstance() == null) {
                require(activity != null) { "The param baseActivity must not be null" }
                setInstance(PlacesManager(activity))
            }
            return getInstance()
        }
    }

    /**
     * Both listeners live on the singleton until replaced through their setters, and callbacks
     * read them when a response arrives rather than when the request was made.
     */
    private var predictionsListener: PredictionsListener? = null
    private var addressListener: AddressListener? = null
    private val placesClient: PlacesClient

    init {
        Places.initialize(activity.applicationContext, "YOUR_PLACES_API_KEY", Locale.US)
        placesClient = Places.createClient(activity)
    }

    /**
     * Each query gets a fresh session token and is restricted to US results of the address type.
     */
    private fun sendPredictionsRequest(query: String?) {
        // Create a new token for the autocomplete session.
        val token = AutocompleteSessionToken.newInstance()
        // Use the builder to create a FindAutocompletePredictionsRequest.
        val request: FindAutocompletePredictionsRequest = FindAutocompletePredictionsRequest.builder()
          .setCountry("US").setTypeFilter(TypeFilter.ADDRESS).setSessionToken(token)
          .setQuery(query).build()

        val responseTask = placesClient.findAutocompletePredictions(request)
        responseTask.addOnSuccessListener(object : OnSuccessListener<FindAutocompletePredictionsResponse> {
            override fun onSuccess(response: FindAutocompletePredictionsResponse) {
                val listener = getPredictionsListener(this@PlacesManager)
                // The listener must be set by the time the response arrives.
                listener!!.onPredictions(response.autocompletePredictions)
            }
        })
        // On failure only a log entry is written, and the predictions listener gets no call.
        responseTask.addOnFailureListener(PlaceNotFoundListener)
    }

    /**
     * The listener is not called when no address listener is set, when the prediction is null
     * (both only logged), or when the place ID is empty (silent return).
     */
    fun requestAddress(context: Context, prediction: AutocompletePrediction?) {
        if (addressListener == null) {
            XLog.tag("GoogleApiManager").e("First you have to set listener setOnAddressResult(...)")
            return
        }
        if (prediction == null) {
            XLog.tag("GoogleApiManager").e("requestAddress - prediction is null")
            return
        }
        XLog.tag("GoogleApiManager").d(
          "requestAddress " + prediction
            .toString() + " " + prediction.placeId
        )
        if (!TextUtils.isEmpty(prediction.placeId)) {
            // Specify the fields to return.
            val placeId = prediction.placeId
            // LAT_LNG is requested because both geocoding paths in resolveAddressFromPlace start
            // from the place coordinates.
            val placeFields =
              listOf(Place.Field.ID, Place.Field.ADDRESS_COMPONENTS, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.NAME)
            // Construct a request object, passing the place ID and fields array.
            val request = FetchPlaceRequest.builder(placeId, placeFields).build()
            val responseTask = placesClient.fetchPlace(request)
            responseTask.addOnSuccessListener(object : OnSuccessListener<FetchPlaceResponse> {
                override fun onSuccess(response: FetchPlaceResponse) {
                    val place = response.place
                    // Task listeners added without an executor run on the main thread, so the
                    // resolve step, which calls the blocking Geocoder, is moved to an IO thread.
                    Schedulers.io().scheduleDirect { resolveAddress(this@PlacesManager, context, prediction, place) }
                }
            })
            // A failed fetch is logged and reported to the address listener as null.
            responseTask.addOnFailureListener(PlaceFetchFailureListener)
            responseTask.addOnFailureListener { getAddressListener(this@PlacesManager)?.onAddressResolved(null) }
        }
    }

    private fun resolveAddressFromPlace(
          context: Context,
          prediction: AutocompletePrediction,
          place: Place
    ) {
        // Set once a Geocoder result has been delivered, and it decides whether the remote
        // fallback runs.
        var addressResolved = false
        // Convert Place to Address, trying the device geocoder up to two times
        val geocoder = Geocoder(context.applicationContext, Locale.US)
        // A second attempt happens only after the first threw IOException or returned an empty
        // list; a hit breaks out of the loop.
        for (i in 0..1) {
            try {
                if (place.latLng == null) continue

                // Get full address from LatLng
                val addresses = geocoder.getFromLocation(place.latLng!!.latitude, place.latLng!!.longitude, 1)
                if (addresses.isNotEmpty()) {
                    addressResolved = true
                    // The prediction's primary text is the reference that buildAddress checks the
                    // Geocoder's street parts against.
                    val resolved = buildAddress(prediction.getPrimaryText(null).toString(),
                    addresses[0])
                    // The listener call is posted to the main thread because this method runs on
                    // an IO thread.
                    AndroidSchedulers.mainThread().scheduleDirect { getAddressListener(this)!!.onAddressResolved(resolved) }
                    break
                } else XLog.tag("GoogleApiManager").e("geocoder: addresses array is empty")
            } catch (e: IOException) {
                XLog.tag("GoogleApiManager").e("requestAddress IOException", e)
            }
        }
        // Fall back to the geocoding service when the device geocoder gave no address
        if (!addressResolved) {
            geocodeLatLng(prediction.getPrimaryText(null).toString(), place.latLng!!.latitude, place.latLng!!.longitude )
        }
    }

    private fun geocodeLatLng(fullText: String, latitude: Double, longitude: Double) {
        // Coordinates are formatted with Locale.US so the decimal separator is a dot, for example
        // 40.7128 and -74.006 become 40.712800,-74.006000.
        val observable = ApiClient.getMapsApiService().geocode("%f,%f".format(
          Locale.US, latitude, longitude), "false", "US")!!
        // Results are handled on the main thread; an empty list, a null response and an error all
        // report null to the address listener.
        observable.observeOn(AndroidSchedulers.mainThread())
          .subscribe(Consumer<SearchResults> { response ->
              val loadResults = response?.results
              if (loadResults?.isNotEmpty() == true) {
                  val result = loadResults[0]
                  // create address from the first geocoding result
                  getAddressListener(this)!!.onAddressResolved(result.toAddressInfo(fullText, latitude, longitude))
              } else {
                  getAddressListener(this)!!.onAddressResolved(null)
              }
          }, Consumer<Throwable> {
              getAddressListener(this)!!.onAddressResolved(null)
          }
        )
    }

    fun setPredictionsListener(listener: PredictionsListener?) {
        predictionsListener = listener
    }

    fun setAddressListener(listener: AddressListener?) {
        addressListener = listener
    }

    /**
     * Keeps a Geocoder street name or house number only when it appears in the prediction text.
     * Example: text 123 Main St with thoroughfare Main St and number 123 gives address 123 Main St
     * with city and zip. With thoroughfare Main Street, only 123 is kept, so city is set but zip
     * stays empty.
     */
    private fun buildAddress(fullAddress: String, address: Address): PlaceAddress {
        val place: PlaceAddress = PlaceAddress()
        var street: String? = ""
        if (!TextUtils.isEmpty(address.thoroughfare)) {
            street = address.thoroughfare
            if (!fullAddress.contains((street)!!)) {
                street = ""
            }
        }
        var streetNumber = ""
        if (!TextUtils.isEmpty(address.subThoroughfare)) {
            streetNumber = address.subThoroughfare!!
            if (!fullAddress.contains(streetNumber)) {
                streetNumber = ""
            }
        }
        val streetAddress: String = (streetNumber + " " + street).trim { it <= ' ' }
        place.address = streetAddress
        // When neither part matched, the prediction text itself becomes the street line.
        if (place.address.isEmpty()) {
            place.address = fullAddress
        }
        // Zip is filled only when both street and number matched; city needs just one of them, and
        // state is copied whenever the Geocoder has one.
        if (street?.isNotEmpty() == true && streetNumber.isNotEmpty() == true) {
            if (address.postalCode != null) place.zip = address.postalCode
        }
        if (street?.isNotEmpty() == true || streetNumber.isNotEmpty() == true) {
            if (address.locality != null) place.city = address.locality
        }
        if (address.adminArea != null) place.state = address.adminArea
        place.latLng = LatLng(address.latitude, address.longitude)
        // fullText is rebuilt from the chosen parts, so it can differ from the prediction text
        // passed in.
        place.fullText = StringUtils.formatAddress(place.address, place.city, place.state, place.zip)
        return place
    }

    /**
     * Null or empty text sends no request and produces no callback.
     */
    fun fetchPredictions(text: String?) {
        if (!TextUtils.isEmpty(text)) sendPredictionsRequest(text)
    }



    /**
     * Called with the list from a successful autocomplete response.
     */
    interface PredictionsListener {
        fun onPredictions(predictions: List<AutocompletePrediction>)
    }

    /**
     * Receives the resolved address, or null when the place fetch fails or remote geocoding fails
     * or finds no result.
     */
    interface AddressListener {
        fun onAddressResolved(address: PlaceAddress?)
    }


    /**
     * Logs the status code of a failed place fetch; failures that are not ApiException are not
     * logged.
     */
    internal object PlaceFetchFailureListener : OnFailureListener {
        override fun onFailure(exception: Exception) {
            if (exception is ApiException) {
                val statusCode = exception.statusCode
                XLog.tag("GoogleApiManager").e(
                  ("Place not found: "
                          + exception.message) + " status code " + statusCode
                )
            }
        }
    }

    /**
     * Logs the status code of a failed autocomplete request; other exception types pass silently.
     */
    internal object PlaceNotFoundListener : OnFailureListener {
        override fun onFailure(exception: Exception) {
            if (exception is ApiException) {
                XLog.tag("GoogleApiManager").e("Place not found: " + exception.statusCode)
            }
        }
    }

}
