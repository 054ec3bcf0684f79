/*
 * Builds a form row holding one checkbox whose label comes from the control, with "%username%" and
 * "%currentdate%" filled in. The stored value decides the starting state, and each later toggle is
 * reported to the change listener as "1" or "0" together with the element's position.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.data.models.deserializers.BooleanDeserializer
import io.pridevia.pridevia.data.models.survey.CheckboxControl
import io.pridevia.pridevia.presentation.utils.DateFormats
import org.joda.time.DateTime

class CheckBoxElementView constructor(context: Context?, element: CheckboxControl, value: String?,
                                      position: Int, enabled: Boolean,
                                      checkedDateTime: DateTime?, userName: String?,
                                      changeListener: FormElementLayout.ElementChangedListener) : FormElementLayout(context) {

    init {
        bindElement(element, value, position, enabled, checkedDateTime, userName, changeListener)
    }

    protected fun bindElement(element: CheckboxControl, value: String?, position: Int, enabled: Boolean,
                              creationDate: DateTime?, userName: String?, changeListener: FormElementLayout.ElementChangedListener) {
        // When no user name is passed, the authorized user's full name is used. When no date is
        // passed, the current time is formatted as the date.
        val text = element.label!!
                .replace("%username%", userName ?: AuthorizedUserManager.getAuthorizedUser()!!.getFullName())
                .replace("%currentdate%", DateFormats.instance
                        .formatCreditCheckDate(creationDate ?: DateTime()))

        // If the substituted label is empty, no checkbox is added and no listener is attached, so
        // the view stays empty.
        if (!text.isEmpty()) {
            val checkBox = CheckBox(context)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            val topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    resources.getDimension(R.dimen.zero), resources.displayMetrics).toInt()
            val bottomMargin = resources.getDimension(R.dimen.text_input_bottom_margin).toInt()
            val checkBoxLeftPadding = resources.getDimension(R.dimen.element_medium_margin).toInt()

            // The zero dimension sets the left, top and right margins, and the bottom margin has
            // its own dimension.
            layoutParams.setMargins(topMargin, topMargin, topMargin, bottomMargin)
            layoutParams.gravity = Gravity.START
            checkBox.layoutParams = layoutParams
            checkBox.text = text
            checkBox.isEnabled = enabled

            // The stored string is read with BooleanDeserializer. Any JsonParseException leaves
            // the box unchecked.
            var checked: Boolean
            try {
                checked = BooleanDeserializer().deserialize(JsonPrimitive(value), null, null)
            } catch (e: JsonParseException) {
                checked = false
            }

            checkBox.isChecked = checked
            checkBox.setTextAppearance(context, R.style.textSmallBoldDarkStyle)
            checkBox.setTypeface(null, Typeface.BOLD_ITALIC)
            checkBox.setButtonDrawable(R.drawable.selector_add_new_task_check_box_background)
            // The primary-colour tint is applied only to enabled checkboxes.
            if (enabled) {
                checkBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary))
            }
            checkBox.setPadding(checkBoxLeftPadding, topMargin, topMargin, topMargin)

            addView(checkBox)

            // The listener is attached after isChecked is set, so restoring the stored state does
            // not report a user change.
            checkBox.setOnCheckedChangeListener(CheckedChangeListener(changeListener, position))
        }
    }

    private class CheckedChangeListener(private val listener: FormElementLayout.ElementChangedListener, private val position: Int) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // The value is always sent as "1" or "0" with byUser true, whatever format the
            // incoming value had.
            listener.onElementChanged(if (isChecked) "1" else "0", position, true)
        }
    }
}
