/*
 * Lets the user edit a loan folder's property details (name, address, unit, city, state, zip and
 * photo) and saves them to the server. The Loan comes in as a parcelable extra. bindLoanToViews
 * copies it into the inline fields, and copyViewsToLoan writes the fields back before a save and
 * on every pause. Typing an address starts a delayed Places lookup whose predictions replace the
 * other fields; picking one fills the address, city, state and zip. Save first turns any locally
 * picked photo into a server file id, then updateProperty posts the whole Loan and shows a
 * confirmation dialog.
 */
package io.pridevia.pridevia.presentation.activities.loan_folder

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.elvishew.xlog.XLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.AsyncSubject
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.PropertyDetailsBinding
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.data.media.files.ImageLoader
import io.pridevia.pridevia.model.FileRef
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chat.ApiClient
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.places.PlaceAddress
import io.pridevia.pridevia.places.PlacesManager
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.MediaPickerActivity
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.adapters.PlacesAdapter
import java.io.File
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Acts as its own text-change and click listener; onCreate registers it on the inline fields, the
 * photo view and the delete layout.
 */
class LoanDetailsActivity: MediaPickerActivity(), BaseInlineField.OnTextChangeListener, View.OnClickListener {

    companion object Launcher {

        /**
         * The same keys serve as Intent extras at launch and as Bundle keys in
         * onSaveInstanceState, so one name covers both launch input and saved state.
         */
        private const val EXTRA_LOAN_FOLDER = "EXTRA_LOAN_FOLDER"
        private const val EXTRA_CUSTOM_PHOTO_PATH = "EXTRA_CUSTOM_PHOTO_PATH"
        private const val EXTRA_SERVER_PHOTO_PATH = "EXTRA_SERVER_PHOTO_PATH"
        private const val EXTRA_IS_DATA_CHANGED = "EXTRA_IS_DATA_CHANGED"
        private const val EXTRA_FROM_LOAN = "EXTRA_FROM_LOAN"
        /**
         * onActivityResult reads a RESULT_OK result with this code as a picked state, taken from
         * the "state" extra.
         */
        const val REQUEST_CODE_STATE_LIST = 8189

        private val TAG = LoanDetailsActivity::class.java.simpleName
        /**
         * Lives in the companion, so all instances share it and it outlives any one activity;
         * onCreate pushes a restored server path into it.
         */
        private val photoPathSubject = AsyncSubject.create<String?>()

        fun tag() = TAG

        /**
         * fromSelectFolder becomes fromLoan, which chooses whether the success dialog finishes
         * back to the caller or returns to MainActivity.
         */
        fun start(context: Context, loanFolder: Loan?, fromSelectFolder: Boolean) {
            XLog.tag(tag()).d("Start ${tag()}")
            val intent = Intent(context, LoanDetailsActivity::class.java).apply {
                putExtra(LoanDetailsActivity.EXTRA_LOAN_FOLDER, loanFolder)
                putExtra(LoanDetailsActivity.EXTRA_FROM_LOAN, fromSelectFolder)
            }
            context.startActivity(intent)
        }

    }

    private lateinit var binding: PropertyDetailsBinding
    private var loanFolder: Loan? = null
    /**
     * Local path of a photo picked or captured here; when set, it is shown instead of the server
     * image and uploaded on save.
     */
    private var customPhotoPath: String? = null
    /**
     * In this class it is only reset, saved, restored and pushed into photoPathSubject after a
     * restore.
     */
    private var serverPhotoPath: String? = null
    /**
     * Set by any tracked edit or new photo; together with isFormValid it enables the Save item.
     */
    private var isDataChanged = false
    /**
     * save calls updateProperty only while this is false; onCreate resets it.
     */
    private var isSaveInFlight = false
    private var fromLoan: Boolean = false
    /**
     * True only while the address field is written by code, so searchPlaces ignores that change
     * instead of starting a new lookup.
     */
    private var isSelectingPlace = false
    /**
     * Used only for the address lookup delay in searchPlaces, so clearing all its callbacks there
     * cancels nothing else.
     */
    private val handler = Handler()

    /**
     * The predictions list and the name and fields block never show together: visible=true shows
     * the list and hides nameTextView, nameField and fieldsLayout.
     */
    private fun setPlacesVisible(visible: Boolean) {
        val placesVisibility = if (visible) View.VISIBLE else View.GONE
        val nameFieldVisibility = if (visible) View.GONE else View.VISIBLE
        binding.apply {
            googlePlacesListView.visibility = placesVisibility
            nameTextView.visibility = nameFieldVisibility
            nameField.visibility = nameFieldVisibility
            fieldsLayout.visibility = nameFieldVisibility
        }
    }

    @SuppressLint("CheckResult")
    private fun updateProperty() {
        // Posts the Loan, already carrying the image id set by save, and handles both outcomes on
        // the main thread, where touches are unblocked again.
        destroyDisposables.add(BaseApiV2Manager
                .saveLoanFolder(loanFolder!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loan ->
                    unblockTouches()
                    hideProgress()
                    if(loan != null)
                        // Only the image reference from the reply is copied back; the other local
                        // edits stay, and a null reply changes nothing.
                        loanFolder!!.customPropertyImage = loan.customPropertyImage
                    XLog.tag(tag()).d("Updated property: ${loanFolder!!.loanId}")
                    // The button reads "go back" and finishes when the screen was opened from a
                    // loan, otherwise "go home" and returns to MainActivity.
                    showDialogWithButton(getString(R.string.you_have_updated_property,loanFolder!!.name),
                            if(fromLoan) R.string.go_back else R.string.go_home,
                            Runnable {
                                if(fromLoan)
                                    finish()
                                else
                                    MainActivity.returnToMain(this@LoanDetailsActivity)
                            })
                }) { throwable ->
                    unblockTouches()
                    hideProgress()
                    XLog.tag(tag()).e("Update property error", throwable)
                    // The Loan keeps the edited values, so the user can press Save again.
                    showError(throwable)
                })
    }

    private fun bindPlacesClient() {
        // Called from onStart, so both listeners are set again each time the activity becomes
        // visible.
        PlacesManager.getOrCreate(this)!!.apply {
            setAddressListener(object : PlacesManager.AddressListener {
                override fun onAddressResolved(address: PlaceAddress?) {
                    if (address == null) {
                        return
                    }

                    if (!TextUtils.isEmpty(address.address)) {
                        // The flag wraps the write so the address listener's searchPlaces call
                        // skips a lookup; the change still marks the data as changed.
                        isSelectingPlace = true
                        binding.addressField.inputText = address.address
                        isSelectingPlace = false
                    }
                    // City, state and zip are overwritten from the resolved address even when its
                    // street part was empty and the address field was left alone.
                    binding.apply {
                        cityField.inputText = address.city
                        stateField.inputText = address.state
                        zipCodeField.inputText = address.zip
                    }
                    noop()
                }
            })
        }

        PlacesManager.getOrCreate(this)!!.apply {
            setPredictionsListener(object : PlacesManager.PredictionsListener {
                override fun onPredictions(predictions: List<AutocompletePrediction>) {
                    // The list shows only while the address has text and there is at least one
                    // prediction.
                    setPlacesVisible(!TextUtils.isEmpty(binding.addressField.inputText) && !predictions!!.isEmpty())
                    (binding.googlePlacesListView.adapter as PlacesAdapter?)!!.setPredictions(predictions as List<AutocompletePrediction>, ArrayList())
                }
            })
        }
    }

    private fun setupPlacesList() {
        // Created once in onCreate; only prediction taps are handled, and option taps are ignored.
        val placesAdapter = PlacesAdapter()
        binding.googlePlacesListView.layoutManager = LinearLayoutManager(this)
        binding.googlePlacesListView.itemAnimator = DefaultItemAnimator()
        placesAdapter.setClickListener(object : PlacesAdapter.Listener {
            override fun onPredictionSelected(prediction: AutocompletePrediction?) {
                onPlaceSelected(prediction)
            }

            override fun onOptionSelected(option: String?) {
            }
        })
        binding.googlePlacesListView.adapter = placesAdapter
    }

    private fun isFormValid(): Boolean {
        // Name must be valid, while address, city, state and zip may also be empty; the unit field
        // is not checked, so its pattern never blocks Save.
        return binding.nameField.isInputValid &&
                binding.addressField.isValidOrEmpty &&
                binding.cityField.isValidOrEmpty &&
                binding.stateField.isValidOrEmpty &&
                binding.zipCodeField.isValidOrEmpty
    }

    private fun bindLoanToViews() {
        // With no loan the fields keep their defaults; null strings become empty.
        val loan = loanFolder ?: return
        binding.apply {
            nameField.inputText = loan.name.orEmpty()
            addressField.inputText = loan.address.orEmpty()
            aptUnitBuildField.inputText = loan.unit.orEmpty()
            cityField.inputText = loan.city.orEmpty()
            stateField.inputText = loan.state.orEmpty()
            zipCodeField.inputText = loan.zipCode.orEmpty()
        }
        // A locally picked photo wins; otherwise the server image path is appended to ApiClient's
        // base URL, and with no path a drawable is chosen by defaultImage, where an unknown key
        // leaves the image unchanged.
        if (customPhotoPath != null) {
            loadCustomPhoto()
        } else {
            val photoUrl = loan.customPropertyImageUrl
            if (photoUrl.isNullOrEmpty()) {
                when (loan.defaultImage) {
                    "skyHouse" -> binding.customPhotoImageView.setImageResource(R.drawable.property_photo_flat)
                    "woodHouse" -> binding.customPhotoImageView.setImageResource(R.drawable.property_photo_woodshouse)
                    "townHouse" -> binding.customPhotoImageView.setImageResource(R.drawable.property_photo_townhouse)
                }
            } else {
                Glide.with(binding.customPhotoImageView.context)
                        .load(ApiClient.getBaseUrl() + photoUrl)
                        .into(binding.customPhotoImageView)
            }
        }
    }

    override fun onConnectionLost() {
        // Moves focus off the input fields onto this view.
        binding.closeKeyboardView.requestFocus()
    }

    /**
     * Delays the lookup: each call cancels the pending one and posts a new one 500 ms later, so
     * typing "12" then "123" 200 ms apart fetches predictions once, for "123".
     */
    private fun searchPlaces() {
        // Skip lookups while the address is being filled in from a chosen place
        if (!isSelectingPlace) {
            val address = binding.addressField.inputText
            handler.removeCallbacksAndMessages(null)
            // A blank or whitespace-only address hides the list instead of searching.
            if (!TextUtils.isEmpty(address!!.trim())) {
                val runnable = object : Runnable {
                    override fun run() {
                        PlacesManager
                                .getOrCreate(this@LoanDetailsActivity)!!
                                .fetchPredictions(address)
                    }
                }
                handler.postDelayed(runnable, 500)
            } else {
                setPlacesVisible(false)
            }
        }
    }

    /**
     * Serves name, unit, city, state and zip; invalidateOptionsMenu re-runs onPrepareOptionsMenu
     * so Save updates.
     */
    override fun onTextChange(input: BaseInlineField) {
        isDataChanged = true
        invalidateOptionsMenu()
    }

    /**
     * The no-argument variant only blocks touches; save uses the two-argument variant for its
     * dialog.
     */
    override fun showProgress() {
        blockTouches()
    }

    override fun prepareLoading() {
        blockTouches()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PropertyDetailsBinding.inflate(layoutInflater)
        setTitle(R.string.loan_details_title)
        setContentView(binding.root)
        showBackButton()

        // Reads with the same key string as EXTRA_LOAN_FOLDER.
        loanFolder = intent.getParcelableExtra<Loan>("EXTRA_LOAN_FOLDER")
        fromLoan = intent.getBooleanExtra(EXTRA_FROM_LOAN, false)
        binding.apply {
            // Name: 1 to 50 characters with no digits and none of * ( ) { } [ ] $ < > % ;.
            nameField.setValidatonPattern(Pattern.compile("^([^0-9*(){}\\[\\]$<>%;]{1,50})\$"))
            nameField.onTextChangeListener = this@LoanDetailsActivity
            nameField.indicationEnabled = true

            // Address: letters, digits, straight or curly apostrophes, dots, hyphens, whitespace
            // and commas, possibly empty; its change listener is set after bindLoanToViews.
            addressField.setValidatonPattern(Pattern.compile("^[A-Za-z0-9'\\\u2019\\.\\-\\s\\,]*\$"))
            addressField.indicationEnabled = true

            aptUnitBuildField.onTextChangeListener = this@LoanDetailsActivity
            // Unit: one or more letters, digits, hyphens, en or em dashes, or slashes; no validity
            // indication is shown.
            aptUnitBuildField.setValidatonPattern(Pattern.compile("^[0-9a-zA-Z\\-\\–\\—\\/]+\$"))

            // Words of letters, including U+0080 to U+024F, joined by ". ", "-", " " or "'"; "St.
            // Louis" matches as "St" + ". " + "Louis", and the empty string matches too.
            cityField.setValidatonPattern(Pattern.compile("^([a-zA-Z\\u0080-\\u024F]+(?:\\. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$"))
            cityField.onTextChangeListener = this@LoanDetailsActivity
            cityField.indicationEnabled = true

            stateField.setValidatonPattern(Pattern.compile("^([a-zA-Z\\u0080-\\u024F]+(?:\\. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$"))
            stateField.onTextChangeListener = this@LoanDetailsActivity
            stateField.indicationEnabled = true

            // Five digits with an optional hyphen and four more, e.g. "12345" or "12345-6789".
            zipCodeField.setValidatonPattern(Pattern.compile("(\\d{5}(?:\\-\\d{4})?)\$"))
            zipCodeField.onTextChangeListener = this@LoanDetailsActivity
            zipCodeField.indicationEnabled = true

            customPhotoImageView.setOnClickListener(this@LoanDetailsActivity)
            deleteLoanLayout.setOnClickListener(this@LoanDetailsActivity)

            // Requires a signed-in user; only LENDER_ADMIN sees the delete option.
            val user = AuthorizedUserManager.getAuthorizedUser()!!
            deleteLoanLayout.visibility = if (user.role === User.UserRole.LENDER_ADMIN) View.VISIBLE else View.GONE

            // Focusing the state field opens the StateListActivity picker instead of typing;
            // onResume and onActivityResult clear the focus so it can fire again.
            stateField.setOnFocusChangeListener(object : BaseInlineField.OnInputFocusListener { override fun onInputFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    StateListActivity.start(this@LoanDetailsActivity, false)
                }
            } })
        }

        bindLoanToViews()
        setupPlacesList()
        // Set after bindLoanToViews, so filling in the saved address does not start a lookup.
        binding.addressField.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(input: BaseInlineField) {
                searchPlaces()
                isDataChanged = true
                invalidateOptionsMenu()
            }
        }
        // The listeners above fire while bindLoanToViews fills the fields, so isDataChanged is
        // reset here or the form would count as edited on open.
        isSaveInFlight = false
        isDataChanged = false
        serverPhotoPath = null
        // Saved state replaces the intent values read above, and a saved local photo is shown
        // again.
        if (savedInstanceState != null) {
            loanFolder = savedInstanceState.getParcelable(EXTRA_LOAN_FOLDER)
            customPhotoPath = savedInstanceState.getString(EXTRA_CUSTOM_PHOTO_PATH)
            serverPhotoPath = savedInstanceState.getString(EXTRA_SERVER_PHOTO_PATH)
            isDataChanged = savedInstanceState.getBoolean(EXTRA_IS_DATA_CHANGED)
            fromLoan = savedInstanceState.getBoolean(EXTRA_FROM_LOAN)
            if (customPhotoPath != null) {
                loadCustomPhoto()
            }
            serverPhotoPath?.let { photoPathSubject.onNext(it) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.property_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    fun save() {
        // Upload path: a picked file is uploaded and its first FileRef id used; with no picked
        // file, the current image id (or "" when there is none) is reused.
        copyViewsToLoan()
        val uploadImageSingle = customPhotoPath
                ?.let(::File)
                ?.run { BaseApiV2Manager.uploadImage(this)
                        .map(FileRef::id).firstOrError() }
                ?: Single.just(if (loanFolder!!.customPropertyImage == null) "" else loanFolder!!.customPropertyImage!!.id)
        blockTouches()
        showProgress(getString(R.string.please_wait), getString(R.string.loading));
        // Upload errors, including an empty upload stream from firstOrError, become "" through
        // UpdateImageErrorMapper, so the property save still goes ahead without an image id.
        destroyDisposables.add(uploadImageSingle.observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(UpdateImageErrorMapper::apply)
                .subscribe { serverUrl ->
                    if (!isSaveInFlight) {
                        // The value is a file id; null becomes an empty id.
                        loanFolder!!.customPropertyImage = FileRef().apply { id = serverUrl ?: "" }
                        updateProperty()
                    }
                })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save -> {
                save()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the Loan in step with the fields so onSaveInstanceState stores the latest edits;
        // this needs loanFolder to be non-null.
        copyViewsToLoan()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Both conditions are needed, e.g. an edited but invalid zip keeps Save disabled.
        menu.findItem(R.id.save).isEnabled = isDataChanged && isFormValid()
        return true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        loanFolder = savedInstanceState.getParcelable(EXTRA_LOAN_FOLDER)
        // Unlike onCreate, this takes fromLoan from the launch intent, not the bundle.
        fromLoan = intent.getBooleanExtra(EXTRA_FROM_LOAN, false)
        customPhotoPath = savedInstanceState.getString(EXTRA_CUSTOM_PHOTO_PATH)
        serverPhotoPath = savedInstanceState.getString(EXTRA_SERVER_PHOTO_PATH)
        isDataChanged = savedInstanceState.getBoolean(EXTRA_IS_DATA_CHANGED)
        if (customPhotoPath != null) {
            loadCustomPhoto()
        }
    }

    override fun onResume() {
        super.onResume()
        //Clear "Focusable"
        binding.stateField.clearFocus()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.apply {
            putParcelable(EXTRA_LOAN_FOLDER, loanFolder)
            putString(EXTRA_CUSTOM_PHOTO_PATH, customPhotoPath)
            putString(EXTRA_SERVER_PHOTO_PATH, serverPhotoPath)
            putBoolean(EXTRA_IS_DATA_CHANGED, isDataChanged)
            putBoolean(EXTRA_FROM_LOAN, fromLoan)
        }
        // Values are put before super so they sit in the bundle the system keeps.
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        bindPlacesClient()
    }

    /**
     * Fills the field with the full prediction text under the flag, then asks PlacesManager to
     * resolve it; the address listener fills the rest.
     */
    private fun onPlaceSelected(prediction: AutocompletePrediction?) {
        if (prediction != null) {
            isSelectingPlace = true
            binding.addressField.inputText = prediction.getFullText(null).toString()
            isSelectingPlace = false
            PlacesManager
                    .getOrCreate(this)!!
                    .requestAddress(this, prediction)
            setPlacesVisible(false)
        }
    }

    private fun copyViewsToLoan() {
        // Requires a loan; values are taken as typed, whether or not they validate.
        loanFolder!!.let {
            it.name = binding.nameField.inputText
            it.address = binding.addressField.inputText
            it.unit = binding.aptUnitBuildField.inputText
            it.city = binding.cityField.inputText
            it.state = binding.stateField.inputText
            it.zipCode = binding.zipCodeField.inputText
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK from the state picker is handled, and data must then be non-null.
        if (resultCode != Activity.RESULT_OK) {
            // do nothing
        } else {
            if(requestCode == REQUEST_CODE_STATE_LIST) {
                val state = data!!.getStringExtra("state")
                binding.stateField.inputText = state.orEmpty()
                binding.stateField.clearFocus()
                // Also written straight to the Loan, not only the field.
                loanFolder!!.state = state
            }
        }
    }

    override fun onBackPressed() {
        // A first back press closes an open predictions list; the next one leaves the screen.
        if (binding.googlePlacesListView.visibility == View.VISIBLE) {
            setPlacesVisible(false)
        } else {
            super.onBackPressed()
        }
    }

    private fun showPhotoOptions() {
        val options: Array<CharSequence> = arrayOf<CharSequence>(resources.getString(R.string.item_take_photo),
                resources.getString(R.string.item_choose_from_gallery), resources.getString(R.string.item_cancel))
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.add_photo))
        // Options are matched by their label strings, so the labels must stay distinct.
        builder.setItems(options) { dialog, item ->
            when {
                options[item] == resources.getString(R.string.item_take_photo) -> {
                    requestCameraCapture(false)
                }
                options[item] == resources.getString(R.string.item_choose_from_gallery) -> {
                    requestImagePick(false)
                }
                options[item] == resources.getString(R.string.item_cancel) -> {
                    dialog.dismiss()
                }
            }
        }
        builder.show()
    }

    private fun loadCustomPhoto() {
        Glide.with(this)
                .load(customPhotoPath)
                .into(binding.customPhotoImageView)
    }

    private fun noop() {

    }

    /**
     * Both the file and the image callbacks end here: touches unblock, the photo shows and Save is
     * re-evaluated.
     */
    private fun handleImageResult(imageResult: ImageLoader.ImageResult) {
        unblockTouches()
        customPhotoPath = imageResult.path
        loadCustomPhoto()
        noop()
        isDataChanged = true
        invalidateOptionsMenu()
    }

    override fun onFileLoaded(imageResult: ImageLoader.ImageResult) {
        handleImageResult(imageResult)
    }

    /**
     * Both error paths unblock touches before showing a message.
     */
    override fun onLoadError(throwable: Throwable) {
        unblockTouches()
        showErrorDialog(getString(R.string.cannot_choose_photo_from_gallery))
    }

    override fun onCaptureError(throwable: Throwable) {
        unblockTouches()
        showErrorDialog(getString(R.string.cannot_take_photo_from_camera))
    }

    override fun onImageLoaded(imageResult: ImageLoader.ImageResult) {
        handleImageResult(imageResult)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.customPhotoImageView -> {
                showPhotoOptions()
            }
            R.id.deleteLoanLayout -> {
                // Opens deletion for this loan's id; this needs loanFolder to be non-null.
                DeleteLoanActivity.startForLoanFolder(this@LoanDetailsActivity, loanFolder!!.loanId)
            }
        }
    }
}
