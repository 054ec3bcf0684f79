/*
 * Shows a labelled date field that opens a spinner date picker when tapped, and reports the chosen
 * date to the change listener. selectedDate is shared by the constructor, the click and date-set
 * listeners and the text-change callback. It is parsed from the stored value in the fixed storage
 * pattern, shown in element.mask (or the storage pattern when there is no mask), and always
 * reported back in the storage pattern.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.data.models.survey.ChoiceElement
import io.pridevia.pridevia.presentation.utils.DateFormats
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.views.SelectWithDialogField
import org.joda.time.DateTime

/**
 * Date field that stores its value as "yyyy-MM-dd HH:mm:ss" and displays it in element.mask.
 */
class DatePickerElementView constructor(context: Context?, element: ChoiceElement, value: String?,
                                        position: Int, enabled: Boolean,
                                        listener: FormElementLayout.ElementChangedListener) : FormElementLayout(context) {
    private var selectedDate: DateTime? = null

    init {
        // selectedDate must be parsed before populateField, because createDateField reads it to
        // show the initial text.
        this.selectedDate = value?.let { DateFormats.parseDateTime(it, "yyyy-MM-dd HH:mm:ss") }

        populateField(element, value, position, enabled, listener)
    }

    private fun populateField(element: ChoiceElement, value: String?, currentControlPosition: Int,
                              enabled: Boolean, listener: FormElementLayout.ElementChangedListener?) {
        addLabel(this, element.label)

        addView(createDateField(element, value, currentControlPosition, enabled, listener))

        // The tag joins the element name with its position, as SurveyGroupView looks it up.
        tag = element.name + currentControlPosition
    }

    private fun createDateField(element: ChoiceElement, value: String?, currentControlPosition: Int,
                                enabled: Boolean, listener: FormElementLayout.ElementChangedListener?): View {
        val inputField = SelectWithDialogField(context)

        inputField.setIndicationEnabled(true)

        val hint = element.placeholder
        if (hint != null && !hint.isEmpty()) {
            inputField.inputField!!.inputEditText.setHint(hint)
        }

        val labelHeight = context.resources.getDimensionPixelSize(R.dimen.survey_spinner_height)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, labelHeight)
        val topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resources.getDimension(R.dimen.zero), resources.displayMetrics).toInt()

        layoutParams.setMargins(topMargin,
                resources.getDimensionPixelSize(R.dimen.element_smallest_margin), topMargin, topMargin)
        inputField.layoutParams = layoutParams

        // Disabled fields get no click listener, so the picker can't be opened.
        if (enabled) {
            inputField.setOnClickListener(DateClickListener(element, inputField))
        }

        // The callback dereferences selectedDate. Every setInputText call in this class happens
        // only after selectedDate has been set.
        inputField.setOnTextChangeListener(object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(field: BaseInlineField) {
                listener?.onElementChanged(DateFormats.instance.formatWithPattern(selectedDate!!, "yyyy-MM-dd HH:mm:ss"),
                        currentControlPosition, true)
            }
        })

        if (selectedDate != null) {
            inputField.setInputText(DateFormats.instance.formatWithPattern(selectedDate!!, element.mask ?: "yyyy-MM-dd HH:mm:ss"))
        }

        return inputField
    }

    private inner class DateClickListener(private val element: ChoiceElement, private val field: SelectWithDialogField) : View.OnClickListener {
        override fun onClick(v: View) {
            // With no date chosen yet, the picker opens at the current date.
            val date = if (selectedDate == null) DateTime() else selectedDate
            val format = element.mask
            // The day spinner appears only when the mask contains 'd'. Otherwise the picker starts
            // on day 1, so a month-only mask such as "MM/yyyy" starts at the first of the month.
            val displayDays = format != null && format.contains("d")
            val builder = SpinnerDatePickerDialogBuilder()
            builder.context(context)
            builder.spinnerTheme(R.style.NumberPickerStyle)
            builder.callback(DateSetListener(format))
            builder.showTitle(true)
            builder.showDaySpinner(displayDays)
            // Joda months run from 1 to 12 and the picker counts from 0, so March (3) is passed as
            // 2.
            builder.defaultDate(date!!.year, date.monthOfYear - 1,
                    if (displayDays) date.dayOfMonth else 1)
            builder.build().show()
        }

        private inner class DateSetListener(private val pattern: String?) : DatePickerDialog.OnDateSetListener {

            override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                // Adding 1 turns the picker's month back into a Joda month. The time is set to
                // midnight, so the stored value ends in "00:00:00".
                selectedDate = DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0)

                field.setInputText(DateFormats.instance.formatWithPattern(selectedDate!!, pattern ?: "yyyy-MM-dd HH:mm:ss"))
            }
        }
    }
}
