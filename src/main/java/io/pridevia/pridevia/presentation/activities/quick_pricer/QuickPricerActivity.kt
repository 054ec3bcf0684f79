/*
 * Runs a quick loan-pricing form: it collects borrower, loan and property inputs, builds a
 * QuickPricingRequest and passes it to the presenter, which reports back through the
 * QuickPricerView callbacks. onCreate inflates the binding. Each onStart then registers the
 * PlacesManager listeners and attaches a new presenter, which runs initViews. showFiles fills the
 * dropdowns from pricing catalogs, and showEmptyState makes them open on tap or focus. Amount
 * fields report Money values through watcher callbacks into fields read at submit time, and any
 * input change re-evaluates whether the load button is enabled. A successful response opens
 * LoanProgramsQPActivity.
 */
package io.pridevia.pridevia.presentation.activities.quick_pricer

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.MultiAutoCompleteTextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.QuickPricerBinding
import io.pridevia.pridevia.model.loan.detail.BorrowerInformation
import io.pridevia.pridevia.model.loan.detail.BorrowerInformation.FicoScore
import io.pridevia.pridevia.model.loan.detail.LoanOptions
import io.pridevia.pridevia.model.loan.detail.LoanOptions.LoanPurpose
import io.pridevia.pridevia.model.loan.detail.LoanOptions.LoanTerm
import io.pridevia.pridevia.model.loan.detail.PricingCatalog
import io.pridevia.pridevia.model.loan.detail.PropertyDetails
import io.pridevia.pridevia.model.loan.detail.PropertyDetails.Occupancy
import io.pridevia.pridevia.model.loan.detail.PropertyInformation
import io.pridevia.pridevia.model.loan.detail.PropertyInformation.PropertyType
import io.pridevia.pridevia.model.loan.detail.QuickPricingRequest
import io.pridevia.pridevia.model.loan.detail.QuickPricingRequest.ProductType
import io.pridevia.pridevia.api.model.pricing.QuickPricingResponse
import io.pridevia.pridevia.places.PlaceAddress
import io.pridevia.pridevia.places.PlacesManager
import io.pridevia.pridevia.presenters.QuickPricerPresenter as QuickPricerPresenterImp
import io.pridevia.pridevia.views.QuickPricerPresenter
import io.pridevia.pridevia.views.QuickPricerView
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.AmountTextWatcher
import io.pridevia.pridevia.presentation.utils.Money
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.adapters.PlacesAdapter
import java.util.regex.Pattern

class QuickPricerActivity : BaseActivity(), QuickPricerView, View.OnClickListener,
    View.OnFocusChangeListener {

    /**
     * Assigned in onPresenterAttached; any use before onStart throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: QuickPricerPresenter

    /**
     * Holds the most recent dialog built by showProgress so that hideLoading can dismiss it; a
     * second showProgress call replaces the reference.
     */
    private var runningDialog: AlertDialog? = null

    /**
     * Raised only while the code itself writes the address field, so the text-change listener's
     * call to onPlaceQueryChanged returns early instead of searching for text that was just
     * chosen.
     */
    private var suppressAddressSearch = false
    private var addressEdited = false

    private lateinit var binding: QuickPricerBinding

    private var pricingCatalogs: List<PricingCatalog>? = null

    /**
     * Handler() with no argument binds to the thread constructing the activity (the main thread);
     * it is used only to debounce prediction fetches.
     */
    private val handler: Handler = Handler()

    /**
     * Each watcher is handed to presenter.bindFilePicker together with its field; the callback
     * delivers Money values into the two amount fields below.
     */
    private val purchasePriceWatcher = AmountTextWatcher()
    private val downPaymentWatcher = AmountTextWatcher()

    /**
     * Replaced by the watcher callbacks and read by submitQuickPricer, which truncates each to an
     * Int.
     */
    private var purchasePriceAmount = Money()
    private var downPaymentAmount = Money()

    /**
     * showFiles matches these keys as substrings of each catalog id, not as exact ids.
     */
    private val loanTermKey = "loan_term"
    private val productTypeKey = "product_type"
    private val loanPurposeKey = "loan_purpose"
    private val creditScoreKey = "credit_score"
    private val propertyTypeKey = "property_type"
    private val propertyUseKey = "property_use"

    /**
     * These three choices feed the military dropdown directly and do not come from any catalog.
     */
    private val nationalGuardOption = "National Guard or Reserves"
    private val nonMilitaryOption = "Non Military"
    private val activeDutyOption = "Active Duty"

    /**
     * Set only when the form is submitted, from the dropdown text; an empty field gives null.
     */
    private var selectedPropertyType: PropertyType? = null
    private var selectedOccupancy: Occupancy? = null

    private var firstTimeHomebuyer: Boolean? = null

    /**
     * Hides with GONE rather than INVISIBLE, so the list frees its layout space when no
     * predictions are shown.
     */
    private fun showPlacesList(visible: Boolean) =
        with(binding) {
            googlePlacesListView.visibility = if (visible) View.VISIBLE else View.GONE
        }

    private fun observePlaces() {
        // Both listeners go to the instance returned by getOrCreate, forced non-null; calling this
        // again on a later onStart installs fresh listeners.
        PlacesManager.getOrCreate(this)!!.setAddressListener(object : PlacesManager.AddressListener {
            override fun onAddressResolved(address: PlaceAddress?) {
                // An unresolved address leaves every field as it is.
                if (address == null) return

                if (!TextUtils.isEmpty(address.address)) {
                    // Without the flag, this write would fire onPlaceQueryChanged and request
                    // predictions for the address that was just selected.
                    suppressAddressSearch = true
                    binding.propertyAddressNeonField.inputText = address.address
                    suppressAddressSearch = false
                }

                // When the resolved address has no state, the field is shown for manual entry;
                // otherwise it is hidden and filled. The zip block below follows the same rule.
                if (address.state.isEmpty()) {
                    binding.stateNeonField.visibility = View.VISIBLE
                } else {
                    binding.stateNeonField.visibility = View.GONE
                    binding.stateNeonField.inputText = address.state
                }

                if (address.zip.isEmpty()) {
                    binding.zipCodeNeonField.visibility = View.VISIBLE
                } else {
                    binding.zipCodeNeonField.visibility = View.GONE
                    binding.zipCodeNeonField.inputText = address.zip
                }

                // Resolving an address changes field contents, so the button state is checked
                // again.
                updateLoadButtonState()
            }
        })
        PlacesManager.getOrCreate(this)!!.setPredictionsListener(object : PlacesManager.PredictionsListener {
            override fun onPredictions(predictions: List<AutocompletePrediction>) {
                showPlacesList(
                    !TextUtils.isEmpty(binding.propertyAddressNeonField.inputText)
                            && predictions!!.isNotEmpty()
                )

                // A new adapter is built for every batch of predictions; the second argument is an
                // empty list of strings.
                val adapter = PlacesAdapter()
                adapter.setPredictions(predictions!!, ArrayList<String>())
                adapter.setClickListener(object : PlacesAdapter.Listener {
                    // A tap on a prediction goes to selectPrediction, which resolves it through
                    // PlacesManager; onOptionSelected takes no action.
                    override fun onPredictionSelected(prediction: AutocompletePrediction?) {
                        selectPrediction(prediction)
                    }

                    override fun onOptionSelected(option: String?) {

                    }
                })
                binding.googlePlacesListView.setLayoutManager(
                    LinearLayoutManager(this@QuickPricerActivity)
                )
                binding.googlePlacesListView.visibility = View.VISIBLE
                binding.googlePlacesListView.adapter = adapter
            }
        })
    }

    /**
     * The checkbox listeners in initViews let at most one of these be checked, but both can be
     * unchecked, and then this returns false.
     */
    private fun isPaymentTypeSelected(): Boolean {
        return binding.principalAndInterest.isChecked || binding.interestOnly.isChecked
    }

    /**
     * Runs only from the loadPrograms click. It turns the displayed dropdown text into model
     * values through the fromValue lookups, nests them into the request and hands it to the
     * presenter.
     */
    private fun submitQuickPricer() {
        selectedPropertyType = if (binding.propertyType.text.toString().isNotEmpty())
            PropertyType.fromValue(binding.propertyType.text.toString())
        else
            null
        selectedOccupancy = if (binding.propertyUse.text.toString().isNotEmpty())
            Occupancy.fromValue(binding.propertyUse.text.toString())
        else
            null
        firstTimeHomebuyer = binding.firstTimeHomebuyer.isChecked

        binding.militaryVeteran.text.toString()

        // The credit score text goes to FicoScore.fromValue exactly as shown in the field.
        val borrowerInfo = BorrowerInformation(
            FicoScore.fromValue(binding.creditScore.text.toString()),
            null,
            firstTimeHomebuyer
        )
        // The down payment is truncated toward zero, so 20000.75 becomes 20000. The terms come
        // from loanTermValues, and the interest-only flag mirrors its checkbox.
        val loanInfo = io.pridevia.pridevia.model.loan.detail.LoanOptions(
            LoanPurpose.fromValue(binding.loanPurpose.text.toString()),
            downPaymentAmount.toFloat().toInt(),
            loanTermValues(),
            null,
            binding.interestOnly.isChecked,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
        // The purchase price is truncated the same way as the down payment. The state and zip code
        // are the ones typed or resolved from the address; left empty, they fall back to CA 92071.
        val propertyInfo = PropertyInformation(
            null,
            null,
            "West Covina",
            binding.stateNeonField.inputText.ifEmpty { "CA" },
            binding.zipCodeNeonField.inputText.ifEmpty { "92071" },
            selectedPropertyType,
            null,
            null,
            purchasePriceAmount.toFloat().toInt(),
            PropertyDetails(
                selectedOccupancy, null, null, null,
                null,
            )
        )
        // Product codes are taken from the comma-separated dropdown text through
        // productTypeValues.
        val request = QuickPricingRequest(
            borrowerInfo,
            loanInfo,
            propertyInfo,
            null,
            productTypeValues()
        )
        val gson = Gson()
        gson.toJson(request)
        // The presenter performs the pricing call and answers through showFileInfo or showTitle.
        presenter.showAccountFiles(request)
    }

    /**
     * Debounces address lookups: each change cancels any pending fetch, so only text left
     * unchanged for 500 ms leads to a request. Typing "12 Main" quickly yields a single fetch, 500
     * ms after the last key.
     */
    private fun onPlaceQueryChanged() {
        if (suppressAddressSearch) return

        val query = binding.propertyAddressNeonField.inputText

        // Passing null clears every queued runnable on this handler, and only the fetch task is
        // ever posted to it.
        handler.removeCallbacksAndMessages(null)

        // Trim leading and trailing whitespace
        var start = 0
        // An empty query gives end = -1, so the loop is skipped and finalQuery is empty. For "  ab
        // " (length 5), start moves to 2, end moves from 4 to 3 and the loop breaks on 'b', giving
        // "ab".
        var end = query!!.length - 1
        var startingWhitespace = true
        while (start <= end) {
            val character = query[if (startingWhitespace) start else end]

            // Every character at or below the space code, including control characters, counts as
            // whitespace, the same test String.trim uses.
            val isWhitspace = character <= ' '
            if (startingWhitespace) {
                if (isWhitspace) {
                    start++
                } else {
                    startingWhitespace = false
                }
            } else {
                if (isWhitspace) {
                    end--
                } else {
                    break
                }
            }
        }

        val finalQuery = query.subSequence(start, end + 1).toString()

        // The pending fetch was already cancelled above, so an all-blank query just hides the
        // list.
        if (TextUtils.isEmpty(finalQuery)) {
            showPlacesList(false)
            return
        }

        // The trimmed query is captured now, so the fetch uses the text as it was when this change
        // arrived.
        handler.postDelayed(object : Runnable {
            override fun run() {
                PlacesManager.getOrCreate(this@QuickPricerActivity)!!.fetchPredictions(finalQuery)
            }
        }, 500)
    }

    // Moves the cursor to the end of the field once it gains focus
    object PurchasePriceFocusListener : View.OnFocusChangeListener {
        /**
         * The cast assumes the listener is attached only to an EditText; any other view throws
         * ClassCastException. Posting defers the caret move until the current focus event has been
         * handled.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                val editText = v as EditText
                editText.post(PurchasePriceSelectAllTask(editText))
            }
        }

        class PurchasePriceSelectAllTask(val editText: EditText) : Runnable {
            override fun run() {
                // Single-argument setSelection places a caret after the last character and leaves
                // nothing highlighted.
                editText.setSelection(editText.text.length)
            }
        }
    }

    // Moves the cursor to the end of the field once it gains focus
    object DownPaymentFocusListener : View.OnFocusChangeListener {
        /**
         * Same behaviour as the purchase-price listener; as a stateless singleton it can be shared
         * safely across activity instances.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                val editText = v as EditText
                editText.post(DownPaymentSelectAllTask(editText))
            }
        }

        class DownPaymentSelectAllTask(val editText: EditText) : Runnable {
            override fun run() {
                editText.setSelection(editText.text.length)
            }
        }
    }

    /**
     * Does nothing when showProgress has not run yet.
     */
    override fun hideLoading() {
        runningDialog?.dismiss()
    }

    override fun hideProgress() {
        super.hideProgress()
    }

    /**
     * Uses the base progress display with a fixed "please wait" title and the caller's message
     * resource.
     */
    override fun showMessageId(descriptionResId: Int) {
        showProgress(
            getString(R.string.please_wait),
            getString(descriptionResId)
        )
    }

    /**
     * Routes taps and focus on every dropdown field through onClick and onFocusChange, so either
     * action opens the list.
     */
    override fun showEmptyState() {
        binding.loanTerms.setOnClickListener(this)
        binding.productType.setOnClickListener(this)
        binding.loanPurpose.setOnClickListener(this)
        binding.creditScore.setOnClickListener(this)
        binding.propertyType.setOnClickListener(this)
        binding.propertyUse.setOnClickListener(this)
        binding.militaryVeteran.setOnClickListener(this)
        binding.loanTerms.onFocusChangeListener = this
        binding.productType.onFocusChangeListener = this
        binding.loanPurpose.onFocusChangeListener = this
        binding.creditScore.onFocusChangeListener = this
        binding.propertyType.onFocusChangeListener = this
        binding.propertyUse.onFocusChangeListener = this
        binding.militaryVeteran.onFocusChangeListener = this
    }

    /**
     * Runs again on each onStart through onPresenterAttached; each setter replaces the listener
     * installed before.
     */
    fun initViews() {
        binding.loadPrograms.setOnClickListener(this)
        // The callback stores the latest Money and re-checks the button, so the button tracks the
        // amounts as they are typed.
        presenter.bindFilePicker(binding.purchasePrice, purchasePriceWatcher) {
            purchasePriceAmount = it
            updateLoadButtonState()
        }
        presenter.bindFilePicker(binding.downPayment, downPaymentWatcher) {
            downPaymentAmount = it
            updateLoadButtonState()
        }
        binding.purchasePrice.isFocusable = true
        binding.purchasePrice.isFocusableInTouchMode = true
        // Accepts letters from ASCII through the Latin Extended-B range, in words joined by ". ",
        // "-", a space or an apostrophe, for example "CA" or "New York"; an empty string also
        // matches.
        binding.stateNeonField.setValidatonPattern(
            Pattern.compile("^([a-zA-Z\\u0080-\\u024F]+(?:\\. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$")
        )
        binding.stateNeonField.indicationEnabled = true
        // Accepts a five-digit zip with an optional four-digit suffix, for example "92071" or
        // "92071-1234".
        binding.zipCodeNeonField.setValidatonPattern(
            Pattern.compile("(\\d{5}(?:\\-\\d{4})?)$")
        )
        binding.zipCodeNeonField.indicationEnabled = true
        // A tap on a field that already has focus raises no focus change, so this click handler
        // moves the caret as well.
        binding.purchasePrice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                binding.purchasePrice.setSelection(binding.purchasePrice.text!!.length)
            }
        })
        binding.purchasePrice.onFocusChangeListener = PurchasePriceFocusListener
        binding.downPayment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                binding.downPayment.setSelection(binding.downPayment.text!!.length)
            }
        })
        binding.downPayment.onFocusChangeListener = DownPaymentFocusListener
        // Each edit schedules a debounced prediction search, marks the address as edited and asks
        // the options menu to be rebuilt.
        binding.propertyAddressNeonField.onTextChangeListener = object :
            BaseInlineField.OnTextChangeListener {
            override fun onTextChange(field: BaseInlineField) {
                onPlaceQueryChanged()
                addressEdited = true
                invalidateOptionsMenu()
            }
        }
        binding.loanPurpose.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val selectedItem = binding.loanPurpose.adapter.getItem(position).toString()
                // Only the exact text "Purchase" shows the purchase section; every other purpose
                // shows the refinance section.
                if (selectedItem == "Purchase") {
                    binding.purchaseSection.visibility = View.VISIBLE
                    binding.refinanceSection.visibility = View.GONE
                } else {
                    binding.purchaseSection.visibility = View.GONE
                    binding.refinanceSection.visibility = View.VISIBLE
                }
            }
        })
        binding.loanTerms.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                updateLoadButtonState()
            }
        })
        binding.productType.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                updateLoadButtonState()
            }
        })

        // Checking one box unchecks the other, which fires that box's listener too, so the button
        // state is evaluated twice.
        binding.principalAndInterest.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.interestOnly.isChecked = false
            }
            updateLoadButtonState()
        }

        binding.interestOnly.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.principalAndInterest.isChecked = false
            }
            updateLoadButtonState()
        }

        binding.creditScore.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                updateLoadButtonState()
            }
        })
        binding.propertyType.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                updateLoadButtonState()
            }
        })
        binding.propertyUse.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                updateLoadButtonState()
            }
        })

    }

    /**
     * Splits the comma-separated terms text, trims each token, maps it to a LoanTerm code and
     * drops the code "99". A value ending in "A, B, " also yields an empty token, which goes to
     * fromValue as well, and any token for which fromValue returns null throws
     * NullPointerException.
     */
    fun loanTermValues(): Array<String> {
        val list = binding.loanTerms
            .text
            .toString()
            .split(",")
            .map {
                it.trim()
            }
            .toList()
        val codes = list.map {
            LoanTerm.fromValue(it)!!.value.toString()
        }
        val filteredCodes = codes.filter { it != "99" }

        return filteredCodes.toTypedArray()
    }

    /**
     * Hands the full pricing response to the results screen.
     */
    override fun showFileInfo(response: QuickPricingResponse) {
        LoanProgramsQPActivity.start(this@QuickPricerActivity, response)
    }

    /**
     * Stores the catalogs and fills each dropdown whose key occurs in a catalog id with the
     * descriptions of that catalog's items. A catalog id containing several keys fills several
     * fields, and map serves only to iterate here.
     */
    override fun showFiles(catalogs: List<PricingCatalog>) {
        this.pricingCatalogs = catalogs

        if (catalogs != null) {
            val military = arrayOf(
                nationalGuardOption,
                nonMilitaryOption,
                activeDutyOption,
            )
            val adapterForMilitaryTypes = ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1,
                military
            )
            // The military list is set on every call, whatever the catalogs contain.
            binding.militaryVeteran.setAdapter(
                adapterForMilitaryTypes
            )

            catalogs.map { catalog ->
                if (catalog.catalogId!!.contains(loanTermKey)) {
                    val list = catalog.items!!.map { it.description }
                    val adapter = ArrayAdapter(
                        this,
                        android.R.layout.simple_list_item_multiple_choice,
                        list
                    )
                    binding.loanTerms.setAdapter(adapter)
                    binding.loanTerms.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())
                }
                if (catalog.catalogId!!.contains(productTypeKey)) {
                    val list = catalog.items!!.map { it.description }
                    val adapter =
                        ArrayAdapter(this, android.R.layout.simple_list_item_1, list)
                    binding.productType.setAdapter(adapter)
                    binding.productType.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())
                }
                if (catalog.catalogId!!.contains(loanPurposeKey)) {
                    val list = catalog.items!!.map { it.description }
                    val adapter =
                        ArrayAdapter(this, android.R.layout.simple_list_item_1, list)
                    binding.loanPurpose.setAdapter(adapter)
                }
                if (catalog.catalogId!!.contains(creditScoreKey)) {
                    val list = catalog.items!!.map { it.description }
                    val adapter =
                        ArrayAdapter(this, android.R.layout.simple_list_item_1, list)
                    binding.creditScore.setAdapter(adapter)
                }
                if (catalog.catalogId!!.contains(propertyTypeKey)) {
                    val list = catalog.items!!.map { it.description }
                    val adapter =
                        ArrayAdapter(this, android.R.layout.simple_list_item_1, list)
                    binding.propertyType.setAdapter(
                        adapter
                    )
                }
                if (catalog.catalogId!!.contains(propertyUseKey)) {
                    val list = catalog.items!!.map { it.description }
                    val adapter =
                        ArrayAdapter(this, android.R.layout.simple_list_item_1, list)
                    binding.propertyUse.setAdapter(adapter)
                }
            }
        }
    }

    /**
     * Works like loanTermValues but with ProductType codes, so the same empty-token and null rules
     * apply.
     */
    fun productTypeValues(): Array<String> {
        val list = binding.productType
            .text
            .toString()
            .split(",")
            .map {
                it.trim()
            }
            .toList()
        val codes = list.map {
            ProductType.fromValue(it)!!.value.toString()
        }
        val filteredCodes = codes.filter { it != "99" }

        return filteredCodes.toTypedArray()
    }

    /**
     * Both amounts count as unset only while their text equals the zero-dollar string resource
     * exactly. Credit score, military status, state and zip are not checked.
     */
    fun updateLoadButtonState() {
        val zero: String = getString(R.string.zeroDollarsWithPennies)
        val enabled = (binding.loanTerms.text.toString().trim().isNotEmpty()
                && binding.productType.text.toString().trim().isNotEmpty()
                && isPaymentTypeSelected()
                && binding.loanPurpose.text.toString().trim().isNotEmpty()
                && binding.purchasePrice.text.toString() != zero
                && binding.downPayment.text.toString() != zero
                && binding.propertyType.text.toString().trim().isNotEmpty()
                && binding.propertyUse.text.toString().trim().isNotEmpty())

        binding.loadPrograms.isEnabled = enabled
    }

    /**
     * Ids not listed here fall through without action; the loadPrograms button is the only entry
     * to submission.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.credit_score -> binding.creditScore.showDropDown()

            R.id.loadPrograms -> submitQuickPricer()

            R.id.loan_purpose -> binding.loanPurpose.showDropDown()

            R.id.loan_terms -> binding.loanTerms.showDropDown()

            R.id.military_veteran -> binding.militaryVeteran.showDropDown()

            R.id.product_type -> binding.productType.showDropDown()

            R.id.property_type -> binding.propertyType.showDropDown()

            R.id.property_use -> binding.propertyUse.showDropDown()
        }
    }

    /**
     * The binding must exist before setContentView and before any later lifecycle step reads it.
     * supportActionBar is forced non-null, so the theme has to provide an action bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = QuickPricerBinding.inflate(layoutInflater)
        title = getString(R.string.quick_pricer)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setContentView(binding.root)
    }

    /**
     * Every start, including a return from the results screen, re-registers the places listeners
     * and builds a new presenter.
     */
    override fun onStart() {
        super.onStart()
        observePlaces()
        onPresenterAttached(QuickPricerPresenterImp(this))
    }

    /**
     * The presenter is stored before initViews runs, because initViews calls
     * presenter.bindFilePicker.
     */
    fun onPresenterAttached(presenter: QuickPricerPresenter) {
        this.presenter = presenter
        presenter.dismissDialog()
        initViews()
    }

    /**
     * The check reads v.hasFocus(), which matches the hasFocus argument while the callback runs;
     * losing focus takes no action.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) = when {
        v.hasFocus() -> {
            if (v.id == R.id.loan_terms) {
                binding.loanTerms.showDropDown()
            } else if (v.id == R.id.product_type) {
                binding.productType.showDropDown()
            } else if (v.id == R.id.loan_purpose) {
                binding.loanPurpose.showDropDown()
            } else if (v.id == R.id.military_veteran) {
                binding.militaryVeteran.showDropDown()
            } else if (v.id == R.id.credit_score) {
                binding.creditScore.showDropDown()
            } else if (v.id == R.id.property_use) {
                binding.propertyUse.showDropDown()
            } else if (v.id == R.id.property_type) {
                binding.propertyType.showDropDown()
            } else {
            }
        }

        else -> {
        }
    }

    /**
     * A null disposable throws here through the non-null assertion; the container comes from
     * BaseActivity.
     */
    override fun addSubscription(d: Disposable?) {
        this.compositeDisposable.add(d!!)
    }

    /**
     * Adds to the base class's destroyDisposables container, kept separate from
     * compositeDisposable.
     */
    override fun addVerification(verification: Disposable) {
        destroyDisposables.add(verification)
    }

    /**
     * Shows the error message in a dialog with a fixed title; its only button closes it through
     * ErrorDismissListener.
     */
    override fun showTitle(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Error")
        builder.setMessage(message)
        builder.setPositiveButton("Ok", ErrorDismissListener)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Holds no state, so a single shared instance serves every error dialog.
     */
    object ErrorDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Fills the field under suppression so no new search starts, then asks PlacesManager to
     * resolve the prediction; the result arrives in onAddressResolved, set up in observePlaces. A
     * null prediction is ignored.
     */
    private fun selectPrediction(prediction: AutocompletePrediction?) {
        if (prediction != null) {
            suppressAddressSearch = true
            binding.propertyAddressNeonField.inputText = prediction.getFullText(null).toString()
            suppressAddressSearch = false
            PlacesManager.getOrCreate(this)!!.requestAddress(this, prediction)
            showPlacesList(false)
        }
    }

    /**
     * Inflates the pricing-progress layout with no parent, as a dialog view needs none; each call
     * builds a new dialog, and hideLoading dismisses only the latest.
     */
    override fun showProgress() {
        val builder = AlertDialog.Builder(this)

        val inflater = this.layoutInflater
        builder.setView(inflater.inflate(R.layout.dialog_running_pricing_process, null))
        runningDialog = builder.create()
        runningDialog?.show()
    }

}
