/*
 * Builds a phone number input for a text element: a label, then an inline phone field seeded with
 * any stored value. Typing reports the unformatted text to the element listener without validating
 * it. Validation runs only when the field loses focus, and its result is shown as a status and a
 * border. Needs a non-null context.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Context
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.data.models.survey.TextInputElement
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.views.NeonInlinePhoneInputField

class PhoneElementView(context: Context?, element: TextInputElement,
                       value: String?,
                       index: Int,
                       editMode: Int,
                       listener: ElementChangedListener): TextElementView(context!!) {

    init {
        addTextElement(element, value, index, editMode, listener)
    }

    override fun addTextElement(element: TextInputElement, value: String?, index: Int, editMode: Int, listener: ElementChangedListener) {
        addLabel(this, element.label)

        NeonInlinePhoneInputField(context).also {
            it.indicationEnabled = true

            // The tag joins the element name and item index, so name "phone" at index 2 gives
            // "phone2" and repeated group items get distinct tags.
            it.tag = element.name + index
            // Only editMode 0 allows editing; any other value makes the field non-editable.
            it.setEditable(editMode == 0)

            // A null or empty placeholder leaves the hint unset.
            element.placeholder?.let { pl ->
                if (pl.isEmpty()) return@let

                it.inputEditText.hint = pl
            }

            applyMargins(it, R.dimen.text_input_bottom_margin)

            //adds listener that notifies about any change made to the TextField
            it.onTextChangeListener = PhoneTextChangeListener(listener, it, index)

            //adds listener that notifies about focus set on/off
            it.setOnFocusChangeListener(PhoneFocusChangeListener(element, it))

            //if the initial value for the field is set
            value?.let { textValue ->
                it.inputText = textValue
            }

            addView(it)
        }
    }

    class PhoneTextChangeListener(val listener: ElementChangedListener,
                                              val field: NeonInlinePhoneInputField,
                                                  val index: Int
    ): BaseInlineField.OnTextChangeListener {

        /**
         * Always reports the value as valid; validity is checked only in the focus listener below.
         */
        override fun onTextChange(view: BaseInlineField) {
            listener.onElementChanged(field.notFormattedText, index, true)
        }
    }

    class PhoneFocusChangeListener(val element: TextInputElement, val field: NeonInlinePhoneInputField)
        : BaseInlineField.OnInputFocusListener {

        /**
         * Gaining focus changes nothing. On losing focus, the element checks the unformatted text:
         * a failing value gets INVALID status and an ERROR border, and a passing one gets VALID
         * and REGULAR.
         */
        override fun onInputFocusChanged(isFocused: Boolean) {
            if (!isFocused) {
                val isInputValid = element.isValid(field.notFormattedText)

                //marking the field as valid if the filled value is correct
                field.setValidationStatus(if (isInputValid) {
                    BaseInlineField.ValidationStatus.VALID
                } else {
                    BaseInlineField.ValidationStatus.INVALID
                })

                //setting the error border state if the filled value doesn't meet the requirements
                field.setBorderState(if (isInputValid) {
                    BaseInlineField.BorderState.REGULAR
                } else {
                    BaseInlineField.BorderState.ERROR
                })
            }
        }
    }
}
