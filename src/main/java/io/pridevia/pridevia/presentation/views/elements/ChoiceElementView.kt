/*
 * Builds a labelled input for a survey element that has a list of choices, showing choice labels
 * while working with choice values. bindElement adds the label and then one input view: an inline
 * Spinner for at most 12 choices, or otherwise a TextView whose click hands a SelectChoiceActivity
 * intent to a ChoiceRequestListener. Every helper reads the shared choices field, so it has to be
 * set before the input view is built. When the selection or the shown text changes, the shown
 * label is mapped back to its value, checked with element.isValid, and the border switches between
 * the regular and error backgrounds.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.data.models.survey.PlainElement
import io.pridevia.pridevia.data.models.survey.RadioElement.Choice
import io.pridevia.pridevia.presentation.activities.survey.SelectChoiceActivity

class ChoiceElementView : FormElementLayout {

    /**
     * Holds the single input view, either the Spinner or the TextView, and stays null when the
     * element has no choices; the methods that dereference it assume at least one choice exists.
     */
    private var dropDownView: View? = null
    private var choices: List<Choice>? = null

    /**
     * Set in createChoiceView and read later by setElementValue to decide which tagged child to
     * look up.
     */
    private var useSpinner = true

    companion object {
        private val TAG = TextElementView::class.java.simpleName
    }

    constructor(context: Context?, element: PlainElement, value: String?, index: Int, enabled: Boolean, elementChangedListener: ElementChangedListener, elementRequiredInteractionListener: ChoiceRequestListener) : super(context) {
        bindElement(element, value, index, enabled, elementChangedListener, elementRequiredInteractionListener)
    }

    private fun bindElement(element: PlainElement, value: String?, index: Int, enabled: Boolean, elementChangedListener: ElementChangedListener?, requestListener: ChoiceRequestListener?) {
        addLabel(this, element.label)
        // Assigned before createChoiceView runs because selectChoice and showTextValue read this
        // field rather than the element.
        choices = element.choices
        if (choices != null) {
            if (choices!!.isNotEmpty()) {
                dropDownView = createChoiceView(element, value, index, enabled, elementChangedListener, requestListener)
                addView(dropDownView)
                // The tag joins name and the index, so the same element repeated at different
                // indices gets distinct tags.
                tag = element.name + index
            }
        }
    }

    /**
     * Recovers the stored value from what the input shows by comparing the shown text with each
     * choice label, where the first label match wins and no match gives an empty string; with
     * choices ("Yes","1") and ("No","0") and "No" shown, it returns "0".
     */
    private fun getValueForCurrentChoice(): String? {
        val text: String?
        text = when (dropDownView) {
            is Spinner -> {
                val spinner = dropDownView as Spinner
                spinner.selectedItem.toString()
            }
            is TextView -> {
                val textView = dropDownView as TextView
                textView.text.toString()
            }
            else -> {
                XLog.tag(TAG).e("getValueForCurrentChoice: dropDownView_ is unknown object")
                throw (IllegalStateException("dropDownView_ is unknown object"))
            }
        }

        for (choice in choices!!) {
            if (choice.label == text) {
                return choice.value
            }
        }
        return ""
    }

    fun setBorderState(state: BorderState?) {
        // A null state leaves the background unchanged, and dropDownView must already have been
        // created for either branch.
        if (state != null) {
            when (state) {
                BorderState.REGULAR -> dropDownView!!.setBackgroundResource(R.drawable.selector_neon_inline_state_regular_background)
                BorderState.ERROR -> dropDownView!!.setBackgroundResource(R.drawable.selector_neon_inline_state_error_background)
            }
        }
    }

    override fun setElementValue(value: String?) {
        super.setElementValue(value)
        // The tag strings looked up here must equal the ones assigned at the end of createSpinner
        // and createTextView, or the lookup finds no view.
        if (useSpinner) {
            val spinner = findViewWithTag<Spinner>("SPINNER_ELEMENT_TAG")
            selectChoice(spinner, value)
        } else {
            val textView = findViewWithTag<TextView>("TEXT_ELEMENT_TAG")
            showTextValue(textView, value)
        }
    }

    // Short choice lists get an inline spinner, longer ones a text view that opens a selection screen.
    private fun createChoiceView(element: PlainElement,
                                 value: String?, index: Int, enabled: Boolean,
                                 listener: ElementChangedListener?, requestListener: ChoiceRequestListener?): View {
        val choices = element.choices
        // With 12 choices this is true and a spinner is built, while with 13 it is false and a
        // text view is used instead.
        useSpinner = choices!!.size <= 12
        return if (useSpinner) {
            createSpinner(element, value, index, enabled, listener)
        } else {
            createTextView(element, value, enabled, requestListener)
        }
    }

    private fun createSpinner(element: PlainElement, value: String?, index: Int, enabled: Boolean, listener: ElementChangedListener?): View {
        val spinner = Spinner(context)
        val heightSize = context.resources.getDimensionPixelSize(R.dimen.survey_spinner_height)
        val marginDimen = resources.getDimension(R.dimen.zero)
        // The zero dimension is converted as dip to pixels and truncated, then used for the side
        // and bottom margins and the vertical padding, while element_smallest_margin supplies the
        // top margin and horizontal padding.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDimen, resources.displayMetrics).toInt()
        val padding = resources.getDimension(R.dimen.element_smallest_margin).toInt()
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightSize)
        layoutParams.setMargins(margin, padding, margin, margin)
        spinner.setPadding(padding, margin, padding, margin)
        spinner.layoutParams = layoutParams
        spinner.setBackgroundResource(R.drawable.selector_neon_inline_state_regular_background)
        spinner.isEnabled = enabled

        // labelsOf keeps the choice order, so adapter position N is choices[N], which
        // onItemSelected relies on when reporting the value.
        val adapter = ArrayAdapter<String>(context, R.layout.spinner_item_single_line_regular, labelsOf(element.choices!!))
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Validity is judged on the value mapped back from the shown label, while the
                // listener receives the value stored at the selected position.
                val currentValue = getValueForCurrentChoice()!!
                setBorderState(if (element.isValid(currentValue)) BorderState.REGULAR else BorderState.ERROR)
                listener?.onElementChanged(element.choices!![position].value!!, index, true)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // Runs after the adapter and listener are attached, so a stored value moves the spinner to
        // its matching row.
        selectChoice(spinner, value)

        spinner.tag = "SPINNER_ELEMENT_TAG"
        return spinner
    }

    private fun createTextView(element: PlainElement, value: String?, enabled: Boolean, requestListener: ChoiceRequestListener?): View {
        val textView = TextView(context)
        val heightSize = context.resources.getDimensionPixelSize(R.dimen.survey_spinner_height)
        val marginDimen = resources.getDimension(R.dimen.zero)
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDimen, resources.displayMetrics).toInt()
        val padding = resources.getDimension(R.dimen.element_smallest_margin).toInt()
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightSize)
        layoutParams.setMargins(margin, padding, margin, margin)

        textView.layoutParams = layoutParams
        textView.setPadding(padding, margin, padding, margin)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setBackgroundResource(R.drawable.selector_neon_inline_state_regular_background)
        textView.isEnabled = enabled
        showTextValue(textView, value)
        // A click only asks the listener to start the selection screen, because the text changes
        // only when showTextValue runs, either here or from setElementValue, and that change
        // triggers the watcher below.
        textView.setOnClickListener { if (requestListener != null) requestListener!!.onChoiceRequested(SelectChoiceActivity.createIntent(context, element.choices)) }
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // Revalidates after every text change, including the ones made by setElementValue,
                // so the border follows the current value.
                val currentValue = getValueForCurrentChoice()!!
                setBorderState(if (element.isValid(currentValue)) BorderState.REGULAR else BorderState.ERROR)
            }
        })
        textView.tag = "TEXT_ELEMENT_TAG"
        return textView
    }

    /**
     * A null value, or one matching no choice, leaves the current selection as it is; the loop
     * does not stop at a match, so the last setSelection call decides the row.
     */
    private fun selectChoice(spinner: Spinner, value: String?) {
        if (value != null && choices != null) {
            for (c in choices!!) {
                if (value == c.value) {
                    spinner.setSelection(choices!!.indexOf(c))
                }
            }
        }
    }

    private fun showTextValue(textView: TextView, value: String?) {
        // Expects choices to be set already, and a null or unmatched value shows empty text.
        textView.text = valueToLabel(choices!!, value)
    }

    private fun labelsOf(choices: List<Choice>): List<String> {
        val labels = ArrayList<String>()
        for (c in choices) {
            labels.add(c.label!!)
        }
        return labels
    }

    /**
     * Returns the label of the first choice whose value equals the given value, or an empty string
     * when none does.
     */
    private fun valueToLabel(choices: List<Choice>, value: String?): String {
        for (c in choices) {
            if (value == c.value) {
                return c.label!!
            }
        }
        return ""
    }

    enum class BorderState {
        REGULAR, ERROR
    }

    /**
     * Lets the host start the selection screen, since this view only builds the intent.
     */
    interface ChoiceRequestListener {
        fun onChoiceRequested(intent: Intent)
    }
}
