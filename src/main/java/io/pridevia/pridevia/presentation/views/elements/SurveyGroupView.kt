/*
 * Builds the on-screen view of one survey form group: it inflates the group layout, creates a
 * GroupPresenter, and lets that presenter add and remove pages through showElements and
 * setPageIndex. Each page is a vertical layout tagged with its index and filled with one view per
 * visible Element, chosen by type, or with an AddressFormView for map elements. Every element view
 * reports its name, page and validity back to the presenter through showElement. All address
 * subgroups share one RecyclerView of place predictions, which is moved into whichever subgroup
 * has focus. Typing is debounced by 500 ms before a lookup, and a resolved place is written into
 * the subgroup and reported to the presenter, with the addressId field routing these asynchronous
 * results.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapters.PlacesAdapter
import io.pridevia.pridevia.data.models.survey.CheckboxControl
import io.pridevia.pridevia.data.models.survey.Element
import io.pridevia.pridevia.data.models.survey.FormGroup
import io.pridevia.pridevia.data.models.survey.LabelElement
import io.pridevia.pridevia.data.models.survey.MapElement
import io.pridevia.pridevia.data.models.survey.NumberElement
import io.pridevia.pridevia.data.models.survey.PhoneRule
import io.pridevia.pridevia.data.models.survey.PlainElement
import io.pridevia.pridevia.data.models.survey.RadioElement
import io.pridevia.pridevia.data.models.survey.TextInputElement
import io.pridevia.pridevia.data.models.survey.ChoiceElement
import io.pridevia.pridevia.model.Address
import io.pridevia.pridevia.places.PlaceAddress
import io.pridevia.pridevia.places.PlacesManager
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.survey.SurveyActivity
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.views.NeonInlineField
import io.pridevia.pridevia.presentation.views.TooltipView
import org.joda.time.DateTime
import java.util.UUID

/**
 * The init block passes the constructor arguments straight to bindGroup, so the layout is inflated
 * and the presenter already shown when construction returns.
 */
class SurveyGroupView(context: Context?, group: FormGroup?, groupIndex: Int, completedDate: DateTime?,
                      listener: SurveyCallbacks?, username: String?)
    : LinearLayout(context), GroupView, View.OnClickListener {

    /**
     * These widget references are found in bindGroup; the setters below dereference them with !!,
     * so they must not be called before bindGroup has run.
     */
    var textViewGroupTitle: TextView? = null
    var textViewSubgroupsCount: TextView? = null
    var minusImageButton: ImageButton? = null
    var plusImageButton: ImageButton? = null
    var subgroupsCountLayout: LinearLayout? = null
    var subgroupsLayout: LinearLayout? = null
    var hintTooltipView: TooltipView? = null

    /**
     * Address subgroups built for the pages shown so far, searched by addressId to route focus,
     * prediction and selection results; bindGroup starts it over as an empty list.
     */
    private var subgroupViews = mutableListOf<AddressFormView>()
    /**
     * Set in bindGroup; most callbacks dereference it with !!, so they depend on bindGroup having
     * run first.
     */
    private var presenter: SurveyView? = null

    /**
     * A Handler built with no Looper uses the constructing thread's looper; it holds the pending
     * debounced AddressSearchRunnable, which removeCallbacksAndMessages(null) drops.
     */
    private val handler = Handler()
    /**
     * One prediction list for all address subgroups, created on the first map element and moved by
     * showPredictions into the focused subgroup.
     */
    private var googlePlacesRecyclerView: RecyclerView? = null
    /**
     * Becomes true once the PlacesManager listeners are registered, so later keystrokes do not
     * register them again.
     */
    private var addressLookupStarted: Boolean = false
    /**
     * True only while a resolved address is being written into a subgroup; while it is set,
     * startAddressSearch schedules no lookup.
     */
    private var addressSelected: Boolean = false
    /**
     * Id of the subgroup that last gained focus or received text; place results are routed by its
     * value when they arrive, so a later focus change redirects a result still pending.
     */
    private var addressId: UUID? = null

    /**
     * Null when the view's context is not a SurveyActivity; callers then skip scrolling and hand
     * null on to PlacesManager.getOrCreate.
     */
    private val surveyActivity: SurveyActivity?
        get() = if (context is SurveyActivity) {
            context as SurveyActivity
        } else null

    /**
     * Handler for the list's extra text option: empties every subgroup through clearSubgroups,
     * then switches the subgroup matching addressId to manual input; with no match only the
     * clearing happens.
     */
    private fun resetSubgroupSelection() {
        clearSubgroups()
        findSubgroupByAddressId(addressId)?.switchToManualInput()
    }

    private fun onPlusClicked() {
        presenter!!.refresh()
    }

    private fun onMinusClicked() {
        presenter!!.hideProgress()
    }

    private fun showDecodeErrorDialog() {
        XLog.tag(logTag).d("showAddressDecodeErrorDialog")
    }

    override val ctx: Context
        get() = context

    /**
     * Runs after the property initializers declared above it, so subgroupViews, handler and the
     * other fields already exist when bindGroup uses them.
     */
    init {
        bindGroup(group, groupIndex, completedDate, listener, username)
    }

    /**
     * Both buttons are wired to this listener in bindGroup; clicks from any other view id are
     * ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.minusImageButton -> onMinusClicked()
            R.id.plusImageButton -> onPlusClicked()
        }
    }

    /**
     * Called only for direct children of this layout, which is the root inflated in bindGroup, not
     * for page layouts removed from subgroupsLayout.
     */
    override fun onViewRemoved(child: View) {
        presenter?.onHidden()
        super.onViewRemoved(child)
    }

    /**
     * A null hint leaves the old tooltip text in place but hides it; an empty hint sets empty text
     * and also hides the tooltip.
     */
    override fun setGroupHint(hint: String?) {
        if (hint != null) {
            hintTooltipView!!.setTooltipText(hint)
        }
        hintTooltipView!!.visibility = if (TextUtils.isEmpty(hint)) View.GONE else View.VISIBLE
    }

    /**
     * An empty title hides the title view instead of leaving a blank line.
     */
    override fun setGroupTitle(title: String) {
        if (title != null && !title.isEmpty()) {
            textViewGroupTitle!!.visibility = View.VISIBLE
            textViewGroupTitle!!.text = title
        } else {
            textViewGroupTitle!!.visibility = View.GONE
        }
    }

    /**
     * Only changes the text; whether the counter is visible is set separately by
     * setMultipleIndicatorEnabled.
     */
    override fun setMultipleIndicatorCount(count: Int) {
        textViewSubgroupsCount!!.text = count.toString()
    }

    override fun setMultipleIndicatorEnabled(enabled: Boolean) {
        subgroupsCountLayout!!.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun setPresenter(presenter: SurveyView) {
        this.presenter = presenter
    }

    /**
     * Creates the shared list at most once, because every map element calls this and the early
     * return keeps the first list. It starts hidden and has no parent here; showPredictions places
     * it inside a subgroup.
     */
    private fun addGooglePlacesViews() {
        if (googlePlacesRecyclerView != null) {
            XLog.d(logTag, "addGooglePlacesViews: must be only one Google Places Recycler View in the class")
            return
        }
        val adapter = PlacesAdapter()

        googlePlacesRecyclerView = RecyclerView(context)

        googlePlacesRecyclerView!!.layoutManager = LinearLayoutManager(context)
        googlePlacesRecyclerView!!.itemAnimator = DefaultItemAnimator()
        // Picking a prediction requests the full place details; picking a text option returns the
        // focused subgroup to manual input.
        adapter.setClickListener(object : PlacesAdapter.Listener {
            override fun onPredictionSelected(prediction: AutocompletePrediction?) {
                onPredictionClicked(surveyActivity, prediction!!)
            }

            override fun onOptionSelected(text: String?) {
                resetSubgroupSelection()
            }
        })
        googlePlacesRecyclerView!!.adapter = adapter
        googlePlacesRecyclerView!!.visibility = View.GONE
        // Replaces the list's layout params with full width and wrapped height, using the
        // text-input bottom margin below it.
        applyBottomMargin(googlePlacesRecyclerView!!, R.dimen.text_input_bottom_margin)
    }

    /**
     * True only while the list exists and is visible, which lasts from showPredictions until the
     * next clearSubgroups.
     */
    val isGooglePlacesShown: Boolean
        get() = googlePlacesRecyclerView != null && googlePlacesRecyclerView!!.visibility == View.VISIBLE

    /**
     * Linear scan over subgroupViews; a null addressId never matches, so callers get null and skip
     * their subgroup work.
     */
    private fun findSubgroupByAddressId(addressId: UUID?): AddressFormView? {
        for (subgroupView in subgroupViews) {
            if (addressId != null && addressId == subgroupView.addressId) {
                return subgroupView
            }
        }
        return null
    }

    /**
     * Widgets are cached before the presenter is created and shown, so any setter invoked from
     * then on finds them set. A null date falls back to the current time and a null username to an
     * empty string.
     */
    fun bindGroup(group: FormGroup?, groupIndex: Int, completedDate: DateTime?, listener: SurveyCallbacks?, username: String?) {
        // Inflating with a null parent ignores the root's XML layout params, so addView gives it
        // this LinearLayout's default params.
        val root = LayoutInflater.from(context).inflate(R.layout.view_survey_group, null)
        addView(root)
        minusImageButton = root.findViewById(R.id.minusImageButton)
        plusImageButton = root.findViewById(R.id.plusImageButton)
        textViewGroupTitle = root.findViewById(R.id.textViewGroupTitle)
        textViewSubgroupsCount = root.findViewById(R.id.textViewSubgroupsCount)
        subgroupsCountLayout = root.findViewById(R.id.subgroupsCountLayout)
        subgroupsLayout = root.findViewById(R.id.subgroupsLayout)
        hintTooltipView = root.findViewById(R.id.viewSurveyGroupHintTooltipView)

        // Each binding starts with no subgroups, so subgroups from an earlier binding no longer
        // receive address results.
        subgroupViews = ArrayList()
        val presenter = GroupPresenter(this, group, groupIndex, completedDate
                ?: DateTime(), listener, username ?: "")
        setPresenter(presenter)
        this.presenter!!.onShown()
        minusImageButton?.setOnClickListener(this)
        plusImageButton?.setOnClickListener(this)
    }

    /**
     * Sends the answer to the presenter, then writes it into the element view tagged with the
     * element name plus pageIndex; answer must be non-null.
     */
    fun onElementChanged(element: Element, pageIndex: Int, answer: String?, elementIsValid: Boolean) {
        presenter!!.showElement(answer!!, pageIndex, element, elementIsValid)
        this.setElementValueByTag(element.name, pageIndex, answer)
    }

    /**
     * Removes the page layout whose Int tag equals index, as set in showElements.
     */
    override fun setPageIndex(index: Int) {
        val view = subgroupsLayout!!.findViewWithTag<View>(index)
        subgroupsLayout!!.removeView(view)
    }

    /**
     * Appends one page after any pages already shown: a vertical layout, an optional header, then
     * each element in list order. A pageQty of zero becomes the boolean passed to most child
     * views, named isExpanded for address subgroups.
     */
    override fun showElements(elements: List<Element>, pageIndex: Int, pageName: String,
                              values: Map<String, Any>, pageQty: Int, completedDate: DateTime,
                              username: String) {
        val pageLayout = LinearLayout(context)
        pageLayout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        pageLayout.orientation = LinearLayout.VERTICAL
        subgroupsLayout!!.addView(pageLayout)
        // The tag is a boxed Int, which setPageIndex later matches by equality with the same
        // index.
        pageLayout.setTag(pageIndex)
        if (!pageName.isNullOrEmpty()) {
            addGroupHeader(pageLayout, pageName)
        }

        for (element in elements!!) {
            addElement(pageLayout, element, pageIndex, values, pageQty, completedDate, username)
        }
        requestLayout()
    }

    /**
     * Null and hidden elements are skipped with an error log; map elements become address
     * subgroups, and every other element becomes a typed view that is skipped if createElementView
     * returns null.
     */
    private fun addElement(pageLayout: LinearLayout, element: Element?, pageIndex: Int,
                           values: Map<String, Any?>?, pageQty: Int, completedDate: DateTime?,
                           username: String?) {
        if (element == null || element.isHidden) {
            XLog.tag(logTag).e("Empty or hidden element")
            return
        }
        if (element is MapElement) {
            addAddressSubgroup(pageLayout, element, values, pageIndex, pageQty == 0)
        } else {
            // Only String values are used as answers; a missing value, a null values map or a
            // non-String value such as 5 gives an empty answer.
            val answer = if (values != null) if (values[element.name] is String) values[element.name] as String else "" else ""
            val elementView = createElementView(element, pageIndex, answer, pageQty, completedDate, username)
            if (elementView != null) {
                addElementView(pageLayout, elementView)
            }
        }


    }

    /**
     * Picks the view by checking types in the order below, so the first matching branch wins: a
     * TextInputElement needing confirmation gets TextWithConfirmation even if it is also a
     * PhoneRule. Each listener passes the reported name, page and validity to the presenter; types
     * that match no branch return null after an error log.
     */
    private fun createElementView(element: Element, pageIndex: Int, answer: String?, pageQty: Int,
                                  completedDate: DateTime?, username: String?): FormElementLayout? {
        var elementView: FormElementLayout? = null
        if (element is TextInputElement) {
            if (element.needConfirm) {
                elementView = TextWithConfirmation(context, element, answer, pageIndex, pageQty, object
                    : FormElementLayout.ElementChangedListener {
                    override fun onElementChanged(name: String, pageIndex: Int, elementIsValid: Boolean) {
                        presenter?.showElement(name, pageIndex, element, elementIsValid)
                    }
                })
            } else {
                // PhoneRule is only tested inside the TextInputElement branch, so a PhoneRule that
                // is not a TextInputElement goes on to the later checks.
                if (element is PhoneRule) {
                    elementView = PhoneElementView(context, element, answer, pageIndex, pageQty, object
                        : FormElementLayout.ElementChangedListener {
                        override fun onElementChanged(name: String, pageIndex: Int, elementIsValid: Boolean) {
                            presenter?.showElement(name, pageIndex, element, elementIsValid)
                        }
                    })
                } else {
                    elementView = TextElementView(context, element, answer, pageIndex, pageQty, object
                        : FormElementLayout.ElementChangedListener {
                        override fun onElementChanged(name: String, pageIndex: Int, elementIsValid: Boolean) {
                            presenter?.showElement(name, pageIndex, element, elementIsValid)
                        }
                    })
                }
            }
        } else if (element is PlainElement) {
            // Besides change events, choice views request a selection screen through an Intent,
            // which the presenter opens together with the element and page.
            elementView = ChoiceElementView(context, element, answer, pageIndex, pageQty == 0,
                object : FormElementLayout.ElementChangedListener {
                    override fun onElementChanged(name: String, pageIndex: Int, elementIsValid: Boolean) {
                        presenter?.showElement(name, pageIndex, element, elementIsValid)
                    }
                },
                object : ChoiceElementView.ChoiceRequestListener {
                    override fun onChoiceRequested(intent: Intent) {
                        presenter?.openSelection(intent, element, pageIndex)
                    }
                })
        } else if (element is RadioElement) {
            elementView = RadioElementView(context, element, answer, pageIndex, pageQty == 0,
                    object : FormElementLayout.ElementChangedListener {
                        override fun onElementChanged(name: String, pageIndex: Int, elementIsValid: Boolean) {
                            presenter?.showElement(name, pageIndex, element, elementIsValid)
                        }
                    })
        } else if (element is NumberElement) {
            elementView = NumberElementView(context, element, answer, pageIndex, pageQty == 0,
                    object : FormElementLayout.ElementChangedListener {
                        override fun onElementChanged(name: String, pageIndex: Int, elementIsValid: Boolean) {
                            presenter?.showElement(name, pageIndex, element, elementIsValid)
                        }
                    })
        } else if (element is ChoiceElement) {
            // ChoiceElement gets the date picker view; an element that is also a PlainElement has
            // already taken the earlier branch.
            elementView = DatePickerElementView(context, element, answer, pageIndex, pageQty == 0,
                object : FormElementLayout.ElementChangedListener {
                    override fun onElementChanged(name: String, pageIndex: Int, elementIsValid: Boolean) {
                        presenter?.showElement(name, pageIndex, element, elementIsValid)
                    }
                })
        } else if (element is LabelElement) {
            // Labels are built from the element alone, with no answer, page index or listener.
            elementView = LabelElementView(context, element)
        } else if (element is CheckboxControl) {
            // Checkbox views also receive the completion date and username passed down from
            // showElements.
            elementView = CheckBoxElementView(context, element, answer, pageIndex, pageQty == 0,
                    completedDate, username,
                object : FormElementLayout.ElementChangedListener {
                    override fun onElementChanged(name: String, pageIndex: Int, elementIsValid: Boolean) {
                        presenter?.showElement(name, pageIndex, element, elementIsValid)
                    }
                })
        } else {
            XLog.tag(logTag).e("Unknown element type: " + element.javaClass.simpleName)
        }
        return elementView
    }

    /**
     * Full width and wrapped height; adding at the end keeps elements in list order within the
     * page.
     */
    private fun addElementView(pageLayout: LinearLayout, elementView: FormElementLayout) {
        elementView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        pageLayout.addView(elementView)
    }

    /**
     * Adds an all-caps title and a thin divider below it, and adds nothing for a null or empty
     * header. Side margins come from R.dimen.zero; the title's top margin and the divider's bottom
     * margin come from the element margin dimensions.
     */
    private fun addGroupHeader(pageLayout: LinearLayout, header: String?) {
        if (header != null && !header.isEmpty()) {

            val textView = TextView(context)
            val textViewLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            textViewLayoutParams.gravity = Gravity.START
            textView.layoutParams = textViewLayoutParams

            textView.text = header
            textView.setTextColor(ContextCompat.getColor(context, R.color.greyish))
            textView.isAllCaps = true

            val sidePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resources.getDimension(R.dimen.zero), resources.displayMetrics).toInt()
            val topMargin = resources.getDimension(R.dimen.element_smallest_margin).toInt()
            textViewLayoutParams.setMargins(sidePadding, topMargin, sidePadding, sidePadding)
            textView.layoutParams = textViewLayoutParams
            // Applied after setTextColor, so a text color defined in this style replaces the grey
            // set above.
            textView.setTextAppearance(context, R.style.textSmallestGrayStyle)
            pageLayout.addView(textView)

            val divider = View(context)
            val dividerHeight = resources.getDimension(R.dimen.smallest_divider_height).toInt()
            val dividerLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight)
            val bottomMargin = resources.getDimension(R.dimen.element_small_margin).toInt()
            dividerLayoutParams.setMargins(sidePadding, sidePadding, sidePadding, bottomMargin)
            divider.layoutParams = dividerLayoutParams
            divider.setBackgroundColor(ContextCompat.getColor(context, R.color.very_light_gray))
            pageLayout.addView(divider)
        }
    }

    /**
     * Ensures the shared prediction list exists, then builds an AddressFormView seeded with the
     * Address stored under the element's name. Any value stored under that name must be a non-null
     * Address, since the cast fails for anything else.
     */
    private fun addAddressSubgroup(pageLayout: LinearLayout, element: MapElement, values: Map<String, Any?>?,
                                   pageIndex: Int, isExpanded: Boolean) {
        addGooglePlacesViews()
        var address: Address? = null
        if (values != null && !values.isEmpty()) {
            // Finds the entry whose key equals the element name; with no such entry the subgroup
            // starts without an address.
            for ((key, value) in values) {
                if (key == element.name) {
                    address = value as Address
                }
            }
        }
        val subgroup = AddressFormView(context, element, address, pageIndex, isExpanded,
            object : AddressFormView.AddressChangeListener {
                // Editing one address component asks the presenter for a choice screen for that
                // part and subgroup.
                override fun onComponentChanged(componentName: String?, part: Address.Part, addressId: UUID) {
                    presenter!!.openChoice(componentName!!, part, pageIndex, addressId)
                }

                override fun onSubgroupChanged(subgroupName: String?, subgroupPageIndex: Int, addressId: UUID) {
                    presenter!!.showElementById(subgroupName!!, subgroupPageIndex, addressId)
                }

                // A manual edit reports the whole Address with this page's index, the same
                // presenter call used when a place is resolved.
                override fun onAddressChanged(address: Address, addressId: UUID) {
                    presenter!!.showAnswer(address!!, pageIndex)
                }
            },
            object : AddressFormView.AddressInteractionListener {
                // Every text change restarts the debounced place search for this subgroup.
                override fun onTextChanged(text: String?, addressId: UUID) {
                    startAddressSearch(surveyActivity, text, addressId)
                }

                // Focus makes this subgroup the target of later results and shows the list with no
                // predictions.
                override fun onFocusGained(addressId: UUID) {
                    this@SurveyGroupView.addressId = addressId
                    showPredictions(null, addressId)
                }
            })
        subgroup.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        pageLayout.addView(subgroup)
        // Registered so findSubgroupByAddressId can route focus and place results to this
        // subgroup.
        subgroupViews.add(subgroup)
    }

    /**
     * Replaces the view's layout params with full width, wrapped height and the given dimension
     * resource as bottom margin.
     */
    private fun applyBottomMargin(view: View, dimension: Int) {
        val googlePlacesLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val sidePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resources.getDimension(R.dimen.zero), resources.displayMetrics).toInt()
        googlePlacesLayoutParams.setMargins(sidePadding, sidePadding, sidePadding, resources.getDimension(dimension).toInt())
        view.layoutParams = googlePlacesLayoutParams
    }


    /**
     * Finds the view tagged with name + pageIndex, e.g. name "city" on page 2 gives "city2"; a
     * missing view or one that is not a FormElementLayout makes the assignment or cast throw.
     */
    private fun setElementValueByTag(name: String?, pageIndex: Int, value: String?) {
        val view: View = findViewWithTag(name + pageIndex)
        (view as FormElementLayout).setElementValue(value)
    }

    /**
     * Without a confirmation field, status and border follow elementIsValid alone. With one, both
     * fields must be complete and valid and hold the same text, so "abc" against "abd" is INVALID
     * even when elementIsValid is true. Choice views only change their border; any other view, or
     * no view, is left as it is.
     */
    fun updateElementValidation(elementName: String, pageIndex: Int, elementIsValid: Boolean) {
        val view = findViewWithTag<View>(elementName + pageIndex)
        if (view is BaseInlineField) {
            val baseField = view
            val confirmField = baseField.confirmationNeonInlineField
            if (confirmField == null) {
                baseField.setValidationStatus(if (elementIsValid) BaseInlineField.ValidationStatus.VALID else BaseInlineField.ValidationStatus.INVALID)
                baseField.setBorderState(if (elementIsValid) BaseInlineField.BorderState.REGULAR else BaseInlineField.BorderState.ERROR)
            } else {
                val fieldsMatch = elementIsValid && baseField.isCompleteAndValid && confirmField.isCompleteAndValid && baseField.inputText == confirmField.inputText
                TextWithConfirmation.applyValidation(baseField as NeonInlineField, confirmField, if (fieldsMatch) BaseInlineField.ValidationStatus.VALID else BaseInlineField.ValidationStatus.INVALID)
            }
        } else if (view is ChoiceElementView) {
            val choiceElementView = view
            choiceElementView.setBorderState(if (elementIsValid) ChoiceElementView.BorderState.REGULAR else ChoiceElementView.BorderState.ERROR)
        }
    }

    /**
     * Empties every address subgroup and hides the prediction list from inside the loop.
     */
    fun clearSubgroups() {
        for (subgroup in subgroupViews) {
            subgroup.removeAllViews()
            googlePlacesRecyclerView?.visibility = View.GONE
        }
    }

    /**
     * Clears all subgroups and sets no selected address on the subgroup with this id.
     */
    override fun focusElement(addressId: UUID) {
        setSelectedAddress(null, addressId)
    }

    /**
     * Clears all subgroups, then fills the shared list and adds it to the subgroup matching
     * addressId, so only one subgroup shows it. The list always carries the extra "Enter manually"
     * option, which onOptionSelected handles; nothing happens if no map element has created the
     * list yet.
     */
    private fun showPredictions(predictions: List<AutocompletePrediction>?, addressId: UUID?) {
        clearSubgroups()
        if (googlePlacesRecyclerView == null) {
            return
        }
        val additionalOptions = ArrayList<String>()
        additionalOptions.add("Enter manually")
        val adapter = googlePlacesRecyclerView?.adapter as PlacesAdapter?
        adapter?.setPredictions(predictions, additionalOptions)
        googlePlacesRecyclerView?.visibility = View.VISIBLE
        val activity = surveyActivity
        val subgroup = findSubgroupByAddressId(addressId)
        if (subgroup != null) {
            activity?.scrollToView(subgroup)
            subgroup.addCustomView(googlePlacesRecyclerView!!)
        }
    }

    /**
     * A null address clears the matching subgroup's selection; if no subgroup matches, only the
     * clearing of all subgroups happens.
     */
    private fun setSelectedAddress(address: PlaceAddress?, addressId: UUID?) {
        clearSubgroups()
        val subgroup = findSubgroupByAddressId(addressId)
        subgroup?.setSelectedAddress(address)
    }

    /**
     * Registers the PlacesManager listeners on the first call, then debounces: any pending lookup
     * is dropped and a new one is posted 500 ms later. Typing "a", "ab" and "abc" within that
     * window fetches once, for "abc". The listeners read addressId when results arrive, not when
     * the search began.
     */
    private fun startAddressSearch(activity: BaseActivity?, address: String?, addressId: UUID?) {
        this.addressId = addressId
        if (!addressLookupStarted) {
            PlacesManager.getOrCreate(activity)!!
                    .setAddressListener(object : PlacesManager.AddressListener {
                        override fun onAddressResolved(address: PlaceAddress?) {
                            if (address != null && !TextUtils.isEmpty(address.fullText)) {
                                XLog.tag(logTag).d("setOnAddressResult " + address.fullText)
                                // Keeps the text change caused by filling in the address from starting a new search
                                addressSelected = true
                                setSelectedAddress(address, this@SurveyGroupView.addressId)
                                // The page index comes from the subgroup matching addressId, or 0
                                // when none matches.
                                presenter!!.showAnswer(Address.fromAddressInfo(address, this@SurveyGroupView.addressId), findSubgroupByAddressId(this@SurveyGroupView.addressId)?.subgroupIndex ?: 0)
                                setSelectedAddress(address, this@SurveyGroupView.addressId)
                                addressSelected = false
                            } else {
                                showDecodeErrorDialog()
                            }
                        }
                    })
            // Predictions are shown in whichever subgroup matches addressId when they arrive.
            PlacesManager.getOrCreate(activity)!!.setPredictionsListener(object : PlacesManager.PredictionsListener {
                override fun onPredictions(predictions: List<AutocompletePrediction>) {
                    showPredictions(predictions, this@SurveyGroupView.addressId)
                }
            })
            addressLookupStarted = true
        }
        if (!addressSelected) {
            handler.removeCallbacksAndMessages(null)
            // Trimming removes every character up to and including space, so text of only spaces
            // or control characters counts as blank; address must be non-null here.
            if (TextUtils.isEmpty(address!!.trim({ it <= ' ' }))) {
                clearSubgroups()
            } else {
                // Debounces prediction requests while the user is typing
                handler.postDelayed(AddressSearchRunnable(activity, address), 500)
            }
        }
        // Runs on every call, after the lookup is scheduled or skipped, clearing all subgroups and
        // resetting the typed subgroup's selection to none.
        setSelectedAddress(null, addressId)
    }


    /**
     * The resolved place comes back through the AddressListener registered in startAddressSearch;
     * activity must be non-null here.
     */
    private fun onPredictionClicked(activity: BaseActivity?, prediction: AutocompletePrediction) {
        XLog.tag(logTag).d("predictionClicked")
        PlacesManager.getOrCreate(activity)!!.requestAddress(activity!!, prediction)
    }

    companion object {
        /**
         * The simple class name is used as the XLog tag for every log call in this view.
         */
        private val logTag = SurveyGroupView::class.java.simpleName
    }
}
