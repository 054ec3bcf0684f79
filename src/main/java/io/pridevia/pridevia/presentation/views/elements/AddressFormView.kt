/*
 * Builds a survey form element for one address. It stacks an address text field, a container for
 * extra views, a unit field, a map, and city, state, zip and country fields, in that order, inside
 * this layout. The constructor stores the listeners, derives a mode from the given address and
 * then builds every child, so the mode decides which text fills the address field and whether the
 * map or the component fields show. Every outgoing call carries this form's address id.
 * Coordinates pass through setGoogleMapLanLng, which keeps them until the map loads asynchronously
 * and then draws one marker.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.util.TypedValue.applyDimension
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.model.Address
import io.pridevia.pridevia.data.models.survey.MapElement
import io.pridevia.pridevia.places.PlaceAddress
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.views.NeonInlineField
import java.util.UUID

/**
 * editable decides whether every input accepts typing and whether placeholder hints are shown.
 * subgroupIndex is kept for the view tag and for subgroup callbacks.
 */
class AddressFormView(
    context: Context,
    element: MapElement,
    address: Address?,
    subgroupIndex: Int,
    editable: Boolean,
    elementChangedListener: AddressChangeListener,
    elementRequiredInteractionListener: AddressInteractionListener
) : FormElementLayout(context) {

    /**
     * Stays null until the asynchronous onMapReady callback runs. Until then, camera and marker
     * updates are skipped.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The only pin drawn on the map. It is removed before any new position is shown, so at most
     * one marker exists.
     */
    private var marker: Marker? = null
    /**
     * The last coordinates passed to setGoogleMapLanLng. They are replayed once the map becomes
     * ready.
     */
    private var currentLatLng: LatLng? = null
    private lateinit var mode: AddressMode

    /**
     * Comes from the bound address, or is a fresh random UUID when none was given. Every listener
     * call and every Address built here uses it.
     */
    lateinit var addressId: UUID
        private set

    var subgroupIndex: Int = 0
        private set

    private lateinit var changeListener: AddressChangeListener
    private lateinit var interactionListener: AddressInteractionListener
    private lateinit var addressField: FieldHolder
    private lateinit var unitField: FieldHolder
    private lateinit var customViewContainer: FrameLayout
    private lateinit var mapView: MapView
    private lateinit var componentsLayout: RelativeLayout
    private lateinit var cityField: NeonInlineField
    private lateinit var stateField: NeonInlineField
    private lateinit var zipField: NeonInlineField
    private lateinit var countryField: NeonInlineField

    init {
        bindElement(
            element,
            address,
            subgroupIndex,
            editable,
            elementChangedListener,
            elementRequiredInteractionListener
        )
    }

    private fun bindElement(
        element: MapElement,
        address: Address?,
        subgroupIndex: Int,
        editable: Boolean,
        elementChangedListener: AddressChangeListener,
        elementRequiredInteractionListener: AddressInteractionListener
    ) {
        // Both listeners must be assigned before bindAddress runs, because building the map
        // already reports coordinates through changeListener.
        addLabel(this, element.label)
        interactionListener = elementRequiredInteractionListener
        changeListener = elementChangedListener
        // Null address gives MODE_UNDEFINED, an address without coordinates gives
        // MODE_MANUAL_INPUT, and any other address gives MODE_MAP. For example, a saved address
        // with latLng null shows its street text, hides the map and shows the component fields.
        // This must run before bindAddress, which reads mode.
        mode = if (address == null) AddressMode.MODE_UNDEFINED else if (address.latLng == null) AddressMode.MODE_MANUAL_INPUT else AddressMode.MODE_MAP
        bindAddress(this, address, subgroupIndex, editable)
        // For example, element name "home" with subgroupIndex 2 gives the tag "home2".
        tag = element.name + subgroupIndex
    }

    /**
     * Builds a new Address under the same addressId from the text of every field. No coordinates
     * are set, so the result carries none.
     */
    private fun getAddressFromAllFields(): Address {
        val address = Address(addressId)
        address.street = addressField.field.inputText
        address.unit = unitField.field.inputText
        address.city = cityField.inputText
        address.state = stateField.inputText
        address.zip = zipField.inputText
        address.country = countryField.inputText
        return address
    }

    /**
     * Converts the place result into an Address under this form's addressId, then fills the
     * component fields from it.
     */
    private fun setAddressComponents(address: PlaceAddress) {
        setAddressComponents(Address.fromAddressInfo(address, addressId))
    }

    /**
     * A form that leaves the window is not shown again (pages and groups are rebuilt), so its
     * map, resumed when it was ready, is paused and destroyed here.
     */
    override fun onDetachedFromWindow() {
        mapView.onPause()
        mapView.onDestroy()
        super.onDetachedFromWindow()
    }

    /**
     * Only the custom view container is cleared. The form's own fields, map and labels stay
     * attached.
     */
    override fun removeAllViews() {
        customViewContainer.removeAllViews()
    }

    /**
     * Coordinates are always reported first, as decimal strings. A null value reports "0.0" for
     * both latitude and longitude. The map is only updated when it is already loaded; otherwise
     * onMapReady calls this again with the stored value.
     */
    fun setGoogleMapLanLng(lng: LatLng?) {
        currentLatLng = lng
        if (lng == null) {
            changeListener?.onComponentChanged("0.0", Address.Part.LATITUDE, addressId)
            changeListener?.onComponentChanged("0.0", Address.Part.LONGITUDE, addressId)
        } else {
            changeListener?.onComponentChanged(lng.latitude.toString(), Address.Part.LATITUDE, addressId)
            changeListener?.onComponentChanged(lng.longitude.toString(), Address.Part.LONGITUDE, addressId)
        }

        googleMap?.let { map ->

            marker?.remove()

            // && binds tighter than ||, so only null or an exact 0.0,0.0 pair takes this branch. A
            // point such as 0.0,10.0 still gets a marker.
            if (lng == null || lng.latitude == 0.0 && lng.longitude == 0.0) {
                // No usable coordinates: show a fully zoomed-out default view
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(41.850033, -87.6500523), 1f))
            } else {
                val markerOptions = MarkerOptions()
                markerOptions.position(lng)
                marker = map.addMarker(markerOptions)
                // The camera jumps to the point first, then animates to zoom level 12 around it.
                map.moveCamera(CameraUpdateFactory.newLatLng(lng))
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(lng, 12f))
            }
        }
    }

    /**
     * A null selection is ignored. Otherwise the address field shows the formatted text, and the
     * presence of coordinates picks the mode. With coordinates, the map is shown and pinned.
     * Without them, the component fields are shown and filled.
     */
    fun setSelectedAddress(address: PlaceAddress?) {
        if (address == null) {
            return
        }

        addressField.setText(address.formatAddress())
        if (address.latLng != null) {
            mode = AddressMode.MODE_MAP
            mapView.visibility = View.VISIBLE
            componentsLayout.visibility = View.GONE
            setGoogleMapLanLng(address.latLng)
        } else {
            mode = AddressMode.MODE_MANUAL_INPUT
            componentsLayout.visibility = View.VISIBLE
            mapView.visibility = View.GONE
            this.setAddressComponents(address)
        }
    }

    /**
     * Unit edits go straight to the change listener in every mode. Losing focus may report the
     * whole address through notifyFocusLost.
     */
    private fun addUnitField(parent: LinearLayout, address: Address?, editable: Boolean) {
        val field: NeonInlineField
        // The initial value is the unit as stored on the bound address, if any.
        unitField = createInputField(parent, Address.Part.UNIT, address?.encodedUnit)
        field = unitField.field
        field.setEditable(editable)
        if (editable) {
            field.inputEditText.setHint(R.string.unit_placeholder)
        }
        field.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(inputField: BaseInlineField) {
                changeListener?.onComponentChanged(field.inputText, Address.Part.UNIT, addressId)
            }
        }

        field.setOnFocusChangeListener { _, b -> notifyFocusLost(b) }
    }

    // True while any input of this address group holds the focus
    private val hasFieldFocus: Boolean
        get() = addressField.field.hasFocus() || unitField.field.hasFocus() || cityField.hasFocus() || stateField.hasFocus() ||
                countryField.hasFocus() || zipField.hasFocus()

    /**
     * Fills only city, state, zip and country. It writes only when the address has no coordinates,
     * and writes empty text for missing parts.
     */
    private fun setAddressComponents(address: Address?) {
        address?.run {
            if (latLng == null) {
                cityField.inputText = encodedCity ?: ""
                stateField.inputText = encodedState ?: ""
                zipField.inputText = encodedZip ?: ""
                countryField.inputText = encodedCountry ?: ""
            }
        }
    }

    /**
     * Hides the map and shows the component fields. The current address text is reported as the
     * ADDRESS component, so it is kept under that part once manual entry begins.
     */
    fun switchToManualInput() {
        mode = AddressMode.MODE_MANUAL_INPUT
        mapView.visibility = View.GONE
        componentsLayout.visibility = View.VISIBLE
        changeListener.onComponentChanged(addressField.field.inputText, Address.Part.ADDRESS, addressId)
    }

    /**
     * Added views go into the container placed between the address field and the unit field.
     */
    fun addCustomView(view: View) {
        customViewContainer.addView(view)
    }

    private fun addAddressComponents(parent: LinearLayout, address: Address?, editable: Boolean) {

        val li = LayoutInflater.from(context)
        // The layout is inflated without a parent, so its layout params are built and set by hand
        // below.
        componentsLayout = li.inflate(R.layout.view_address_components, null) as RelativeLayout
        val res = resources
        val dps =
            applyDimension(COMPLEX_UNIT_DIP, res.getDimension(R.dimen.zero), res.displayMetrics)
                .toInt()
        // The bottom margin resource is converted to whole pixels by truncation.
        val dpsBottom = res.getDimension(R.dimen.text_input_bottom_margin).toInt()
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        )
        layoutParams.width = MATCH_PARENT
        layoutParams.height = WRAP_CONTENT
        layoutParams.setMargins(dps, dps, dps, dpsBottom)
        componentsLayout.setLayoutParams(layoutParams)
        parent.addView(componentsLayout)

        cityField = componentsLayout.findViewById(R.id.cityNeonField)
        stateField = componentsLayout.findViewById(R.id.stateNeonField)
        zipField = componentsLayout.findViewById(R.id.zipCodeNeonField)
        countryField = componentsLayout.findViewById(R.id.countryNeonField)

        if (editable) {
            cityField?.inputEditText?.setHint(R.string.city_placeholder)
            stateField?.inputEditText?.setHint(R.string.state_placeholder)
            zipField?.inputEditText?.setHint(R.string.zip_placeholder)
            countryField?.inputEditText?.setHint(R.string.country_placeholder)
        }

        cityField?.setEditable(editable)
        stateField?.setEditable(editable)
        zipField?.setEditable(editable)
        countryField?.setEditable(editable)

        // Prefills the component fields from the bound address, with empty text for missing parts.
        if (address != null) {
            cityField?.inputText = address.encodedCity ?: ""
            stateField?.inputText = address.encodedState ?: ""
            zipField?.inputText = address.encodedZip ?: ""
            countryField?.inputText = address.encodedCountry ?: ""
        }

        // Each component edit is reported on its own, with its Address.Part and the addressId.
        cityField?.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(inputField: BaseInlineField) {
                changeListener.onComponentChanged(cityField.inputText, Address.Part.CITY, addressId)
            }
        }

        stateField?.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(inputField: BaseInlineField) {
                changeListener.onComponentChanged(
                    stateField.inputText,
                    Address.Part.STATE,
                    addressId
                )
            }
        }

        zipField?.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(inputField: BaseInlineField) {
                changeListener.onComponentChanged(zipField.inputText, Address.Part.ZIP, addressId)
            }
        }

        countryField?.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(inputField: BaseInlineField) {
                changeListener.onComponentChanged(
                    countryField.inputText,
                    Address.Part.COUNTRY,
                    addressId
                )
            }
        }

        // Losing focus in a component field may report the whole address, through notifyFocusLost.
        cityField?.setOnFocusChangeListener(object : BaseInlineField.OnInputFocusListener {
            override fun onInputFocusChanged(hasFocus: Boolean) {
                this@AddressFormView.notifyFocusLost(hasFocus)
            }
        })

        stateField?.setOnFocusChangeListener(object : BaseInlineField.OnInputFocusListener {
            override fun onInputFocusChanged(hasFocus: Boolean) {
                this@AddressFormView.notifyFocusLost(hasFocus)
            }
        })

        zipField?.setOnFocusChangeListener(object : BaseInlineField.OnInputFocusListener {
            override fun onInputFocusChanged(hasFocus: Boolean) {
                this@AddressFormView.notifyFocusLost(hasFocus)
            }
        })

        countryField?.setOnFocusChangeListener(object : BaseInlineField.OnInputFocusListener {
            override fun onInputFocusChanged(hasFocus: Boolean) {
                this@AddressFormView.notifyFocusLost(hasFocus)
            }
        })


        // Component fields stay visible only in manual input mode. Map and undefined modes start
        // with them hidden.
        if (mode != AddressMode.MODE_MANUAL_INPUT) {
            componentsLayout.visibility = View.GONE
        }

        if (address != null && address.latLng != null) {
            setAddressComponents(address)
        }
    }

    private fun addCustomViewContainer(parent: LinearLayout) {
        customViewContainer = FrameLayout(parent.context)
        customViewContainer.setLayoutParams(LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        parent.addView(customViewContainer)
    }

    /**
     * The map view's lifecycle runs here: onCreate with no saved state now, onResume once the map
     * is ready, and pause and destroy in onDetachedFromWindow.
     */
    private fun addMapView(parent: LinearLayout, lng: LatLng?) {
        mapView = MapView(context)
        mapView.onCreate(null as Bundle?)
        mapView.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(map: GoogleMap?) {
                googleMap = map
                mapView.onResume()
                setGoogleMapLanLng(currentLatLng)
            }
        })
        parent.addView(mapView)
        // The map takes the full width and a fixed height from the survey_google_map_height
        // dimension.
        val mapHeight = resources.getDimensionPixelSize(R.dimen.survey_google_map_height)
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layoutParams.width = MATCH_PARENT
        layoutParams.height = mapHeight
        val res = resources
        val dps =
            applyDimension(COMPLEX_UNIT_DIP, res.getDimension(R.dimen.zero), res.displayMetrics)
                .toInt()
        val dpsBottom = res.getDimension(R.dimen.text_input_bottom_margin).toInt()
        layoutParams.setMargins(dps, dps, dps, dpsBottom)
        mapView.setLayoutParams(layoutParams)
        // At this point googleMap is still null, so this call only stores the coordinates and
        // reports them. The marker appears when onMapReady replays them.
        setGoogleMapLanLng(lng)
        // The map is hidden unless the mode is MODE_MAP.
        if (mode != AddressMode.MODE_MAP) {
            mapView.visibility = View.GONE
        }
    }

    /**
     * Adds a label for the part, then the field below it, to parent. The field takes text input
     * that capitalizes sentences.
     */
    private fun createInputField(
        parent: LinearLayout,
        part: Address.Part,
        value: String?
    ): FieldHolder {
        val context = parent.context
        val label = addLabel(parent, Address.getPartLabel(context, part))
        val field = NeonInlineField(getContext())
        field.indicationEnabled = true
        field.inputEditText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        // Null or empty values leave the field blank.
        if (value != null && !TextUtils.isEmpty(value)) {
            field.inputText = value
        }

        parent.addView(field)
        applyMargins(field, R.dimen.survey_group_gap_margin)
        return FieldHolder(label!!, field)
    }

    fun resetMap() {
        setGoogleMapLanLng(null)
    }

    /**
     * Forwards raw address text to the interaction listener, tagged with this form's addressId.
     */
    fun notifyTextChanged(s: String?) {
        interactionListener?.onTextChanged(s, addressId)
    }

    /**
     * Receives address-field typing while in map or undefined mode, and a notice when the address
     * field gains focus.
     */
    public interface AddressInteractionListener {
        fun onTextChanged(s: String?, addressId: UUID)

        fun onFocusGained(addressId: UUID)
    }

    private fun addAddressField(parent: LinearLayout, value: String?, editable: Boolean) {
        addressField = createInputField(parent, Address.Part.ADDRESS, value)
        val field = addressField.field
        field.setEditable(editable)
        if (editable) {
            field.inputEditText.setHint(R.string.address_placeholder)
        }
        field.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(inputField: BaseInlineField) {
                // Every edit first clears the map. This reports 0.0 coordinates and removes the
                // marker, because typed text no longer matches the pinned place.
                reset()
                if (mode == AddressMode.MODE_MAP || mode == AddressMode.MODE_UNDEFINED) notifyTextChanged(
                    field.inputText
                ) else if (mode == AddressMode.MODE_MANUAL_INPUT) {
                    // In manual mode, clearing the text returns the form to MODE_UNDEFINED. Later
                    // typing then goes to the interaction listener instead of being stored as a
                    // component.
                    if (field.inputText!!.isEmpty()) mode = AddressMode.MODE_UNDEFINED
                    changeListener.onComponentChanged(
                        field.inputText,
                        Address.Part.ADDRESS,
                        addressId
                    )
                }
            }
        }
        field.setOnFocusChangeListener(object : BaseInlineField.OnInputFocusListener {
            override fun onInputFocusChanged(hasFocus: Boolean) {
                this@AddressFormView.notifyFieldFocus(hasFocus, field)
            }
        })
    }

    /**
     * Gaining focus notifies the interaction listener. Losing focus reports only while
     * hasFieldFocus is still true. In manual mode, that report is the whole address built from the
     * fields; otherwise it is the address text with the subgroupIndex.
     */
    private fun notifyFieldFocus(hasFocus: Boolean, field: NeonInlineField) {
        if (hasFocus) {
            interactionListener?.onFocusGained(addressId)
        } else if (hasFieldFocus) {
            if (mode == AddressMode.MODE_MANUAL_INPUT) {
                changeListener?.onAddressChanged(getAddressFromAllFields(), addressId)
            } else {
                changeListener?.onSubgroupChanged(field.inputText, subgroupIndex, addressId)
            }
        }
    }

    /**
     * Reports the address built from all fields when a field loses focus while some input of this
     * group still holds focus.
     */
    private fun notifyFocusLost(hasFocus: Boolean) {
        if (!hasFocus && hasFieldFocus) {
            changeListener?.onAddressChanged(getAddressFromAllFields(), addressId)
        }
    }

    private fun bindAddress(
        parent: LinearLayout,
        address: Address?,
        subgroupIndex: Int,
        editable: Boolean
    ) {
        // An existing address must carry an id; a new form gets a random one.
        addressId = if (address == null) UUID.randomUUID() else address.id!!
        this.subgroupIndex = subgroupIndex
        var addressText: String? = null
        if (address != null) {
            // Map and undefined modes show the full address line. Manual mode shows only the
            // stored street, because the other parts have their own fields.
            if (mode == AddressMode.MODE_MAP || mode == AddressMode.MODE_UNDEFINED) {
                addressText = address.fullAddress
            } else {
                addressText = address.encodedStreet
            }
        } else {
            addressText = null
        }
        // The call order sets the vertical order of the children in this layout, and it assigns
        // the lateinit fields that later methods rely on.
        addAddressField(parent, addressText, editable)
        addCustomViewContainer(parent)
        addUnitField(parent, address, editable)
        addMapView(parent, address?.latLng)
        addAddressComponents(parent, address, editable)
    }

    /**
     * Clears the map and reports the coordinates as 0.0 for both latitude and longitude.
     */
    fun reset() {
        resetMap()
    }

    class FieldHolder(label: TextView, val field: NeonInlineField) {

        /**
         * Null becomes empty text.
         */
        fun setText(text: String?) {
            field.inputText = text ?: ""
        }
    }

    /**
     * Starts from the value set in bindElement. setSelectedAddress and switchToManualInput change
     * it, and so does clearing the address field in manual mode.
     */
    private enum class AddressMode {
        MODE_MAP,
        MODE_MANUAL_INPUT,
        MODE_UNDEFINED
    }

    /**
     * onAddressChanged receives a whole Address built from the fields. onSubgroupChanged receives
     * the address text and subgroup index. onComponentChanged receives one part, with coordinates
     * sent as decimal strings.
     */
    interface AddressChangeListener {
        fun onAddressChanged(address: Address, addressId: UUID)
        fun onSubgroupChanged(token: String?, subgroupIndex: Int, addressId: UUID)

        fun onComponentChanged(component: String?, part: Address.Part, addressId: UUID)
    }
}
