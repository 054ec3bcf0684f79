/*
 * Builds the form row for one radio-choice question: an optional label above a vertical RadioGroup
 * with one button per choice. The constructor calls bindChoices, which creates the buttons, checks
 * the one whose value equals the stored answer and only then attaches ChoiceCheckedListener. Each
 * button's id comes from its position, and the listener uses those ids to turn a checked id back
 * into a choice. It reports that choice's value to the ElementChangedListener together with the
 * element index.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.data.models.survey.RadioElement
import io.pridevia.pridevia.presentation.views.elements.FormElementLayout.ElementChangedListener

class RadioElementView constructor(
    context: Context,
    element: RadioElement,
    selectedValue: String?,
    index: Int,
    enabled: Boolean,
    elementChangedListener: ElementChangedListener
) : FormElementLayout(context) {

    init {
        bindChoices(element, selectedValue, index, enabled, elementChangedListener)
    }

    /**
     * A null or empty label adds no view, so the group then sits at the top of the row.
     */
    private fun addRadioLabel(layout: LinearLayout, label: String?) {
        if (label != null && !label.isEmpty()) {
            val labelView = TextView(context)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.START
            labelView.layoutParams = layoutParams
            labelView.text = label
            labelView.setTextColor(Color.BLACK)
            labelView.setTextAppearance(context, R.style.textSmallDarkStyle)
            applyMargins(labelView, R.dimen.element_small_margin)
            layout.addView(labelView)
        }
    }

    /**
     * Runs only once, from the constructor. Calling it again would add a second label and group to
     * the same layout.
     */
    protected fun bindChoices(
        element: RadioElement,
        selectedValue: String?,
        index: Int,
        enabled: Boolean,
        elementChangedListener: ElementChangedListener
    ) {
        addRadioLabel(this, element.label)

        val choices = element.choices
        // A null or empty choice list leaves only the label, and no listener is ever attached.
        if (choices != null && choices.isNotEmpty()) {
            val group = RadioGroup(context)
            // The group takes focus while each button gives it up, so focus lands on the group and
            // the listener can move focus back to it after a change.
            group.isFocusable = true
            group.isFocusableInTouchMode = true
            group.isEnabled = enabled

            val size = choices.size
            val radioButtons = arrayOfNulls<RadioButton>(size)
            group.orientation = LinearLayout.VERTICAL
            applyMargins(group, R.dimen.element_smallest_margin)

            for (i in 0 until size) {
                val choice = choices[i]
                val button = RadioButton(context)
                radioButtons[i] = button
                button.isEnabled = enabled
                button.text = choice.label
                button.setButtonDrawable(R.drawable.selector_add_new_task_radio_button_background)
                button.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary))
                button.isFocusable = false
                button.isFocusableInTouchMode = false
                button.setTextAppearance(context, R.style.textSmallDarkStyle)
                // The id is the position plus a fixed offset; for example, the third choice (i =
                // 2) gets id 102, and the listener compares checkedId against these same button
                // ids.
                button.id = i + 100

                val layoutParams = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                // One value serves as the left, top and right margin and as the top, right and
                // bottom padding, while the bottom margin and left padding come from their own
                // dimensions.
                val resources = resources
                val leftMarginPadding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    resources.getDimension(R.dimen.zero),
                    resources.displayMetrics
                ).toInt()

                val bottomMarginPadding = resources.getDimension(R.dimen.radio_button_bottom_margin).toInt()

                layoutParams.setMargins(
                    leftMarginPadding,
                    leftMarginPadding,
                    leftMarginPadding,
                    bottomMarginPadding
                )
                button.layoutParams = layoutParams

                val leftPadding = resources.getDimension(R.dimen.radio_button_left_padding).toInt()

                button.setPadding(
                    leftPadding,
                    leftMarginPadding,
                    leftMarginPadding,
                    leftMarginPadding
                )

                group.addView(radioButtons[i])
                // A null selectedValue, or one matching no choice value, leaves every button
                // unchecked.
                if (selectedValue != null && selectedValue == choice.value) {
                    radioButtons[i]!!.isChecked = true
                }
            }

            addView(group)
            // The listener is attached only after the preselected button is checked, so restoring
            // a saved answer does not report a change.
            group.setOnCheckedChangeListener(
                ChoiceCheckedListener(
                    size,
                    radioButtons,
                    choices,
                    elementChangedListener,
                    index,
                    group
                )
            )
        }
    }

    /**
     * Holds the same button array and choice list that bindChoices filled, in the same order, so
     * position i in one matches position i in the other.
     */
    private class ChoiceCheckedListener(
        private val count: Int,
        private val buttons: Array<out RadioButton?>,
        private val choices: ArrayList<RadioElement.Choice>,
        private val listener: ElementChangedListener,
        private val index: Int,
        private val group: RadioGroup
    ) : RadioGroup.OnCheckedChangeListener {

        /**
         * A checkedId that matches no button id reports nothing, but focus is still pulled back to
         * the group.
         */
        override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
            for (i in 0 until count) {
                val button = buttons[i]
                if (button!!.id == checkedId) {
                    val choice = choices[i]
                    if (choice != null) {
                        val value = choice.value
                        // Sends the choice's value, not its label, along with the element's index.
                        listener.onElementChanged(value!!, index, true)
                    }
                }
            }
            group.requestFocus()
        }
    }
}
