/*
 * Builds the form row for one free-text question: a label and an inline input field set up from
 * the element's mask, placeholder, secure flag and rule type. applyInputType picks the input
 * handling by element subtype, and readInputValue uses the same subtype order to turn the field's
 * text into the value reported to the ElementChangedListener on every text change. Validation runs
 * only when the field loses focus and sets the field's validation status and border together. The
 * mode argument controls editing: only mode 0 is editable, and mode 2 also hides a secure field's
 * text for good.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Context
import android.text.InputType
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.data.models.survey.CurrencyControl
import io.pridevia.pridevia.data.models.survey.NumberFormatRule
import io.pridevia.pridevia.data.models.survey.PhoneRule
import io.pridevia.pridevia.data.models.survey.TextInputElement
import io.pridevia.pridevia.presentation.utils.PercentElementTextWatcher
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.views.NeonInlineField
import io.pridevia.pridevia.presentation.views.PasscodeInlineField
import io.pridevia.pridevia.presentation.views.elements.FormElementLayout.ElementChangedListener

open class TextElementView constructor(context: Context) : FormElementLayout(context) {

    constructor(context: Context, element: TextInputElement, inputText: String?, index: Int, mode: Int, elementChangedListener: ElementChangedListener) : this(context) {
        addTextElement(element, inputText, index, mode, elementChangedListener)
    }

    protected open fun addTextElement(element: TextInputElement, inputText: String?, index: Int, mode: Int, elementChangedListener: ElementChangedListener) {
        addLabel(this, element.label)
        XLog.tag(TAG).d("addTextElement mask ${element.mask}")
        // Declared as the plain field type because the passcode field is assigned to it as well;
        // the cast further down depends on that subtype.
        val textInputField: NeonInlineField
        if (element.secure) {
            textInputField = PasscodeInlineField(context, element.mask)
        } else {
            textInputField = NeonInlineField(context)
        }
        textInputField.mask = element.mask
        applyInputType(element, textInputField)
        textInputField.indicationEnabled = true
        // The tag joins name with the position, so repeated names at different indices get
        // distinct tags.
        textInputField.setTag(element.name + index)
        textInputField.switchToRegularBorderWhenTextChanged = true
        // Any mode other than 0 makes the field read-only.
        textInputField.setEditable(mode == 0)
        if (element.secure) {
            (textInputField as PasscodeInlineField).setAlwaysHideText(mode == 2)
        }
        val placeholder = element.placeholder
        if (placeholder != null && !placeholder.isEmpty()) {
            textInputField.inputEditText.hint = placeholder
        }
        applyMargins(textInputField, R.dimen.text_input_bottom_margin)
        textInputField.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(field: BaseInlineField) {
                elementChangedListener.onElementChanged(readInputValue(element, textInputField), index, true)
            }
        }
        textInputField.setOnFocusChangeListener(object : BaseInlineField.OnInputFocusListener {
            override fun onInputFocusChanged(focused: Boolean) {
                XLog.tag(TextElementView.getLogTag()).d("onFocusChange $focused")
                if (!focused) {
                    // The value checked is the one readInputValue produces, so currency fields are
                    // validated on their digits only and number-rule fields on their formatted
                    // percent.
                    val valid = element.isValid(readInputValue(element, textInputField))
                    textInputField.setValidationStatus(if (valid) BaseInlineField.ValidationStatus.VALID else BaseInlineField.ValidationStatus.INVALID)
                    textInputField.setBorderState(if (valid) BaseInlineField.BorderState.REGULAR else BaseInlineField.BorderState.ERROR)
                }
            }
        })
        // A null inputText leaves the field empty, so only the placeholder hint shows.
        if (inputText != null) {
            textInputField.inputText = inputText
        }
        textInputField.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(field: BaseInlineField) {
                elementChangedListener.onElementChanged(readInputValue(element, textInputField), index, true)
            }
        }
        addView(textInputField)
    }

    /**
     * The checks run in a fixed order: currency first, then phone, then number format. The secure
     * flag only picks the input type when none of those subtypes match, so a secure currency
     * element still gets currency formatting.
     */
    protected fun applyInputType(textElement: TextInputElement, textInputField: NeonInlineField) {
        if (textElement is CurrencyControl) {
            textInputField.enableCurrencyFormatting(true)
        } else if (textElement is PhoneRule) {
            textInputField.enableNumericInput(true)
        } else if (textElement is NumberFormatRule) {
            val editText = textInputField.inputEditText
            // The formatter's digit limits (its default ones when the element carries none) are
            // handed to the text watcher.
            val maximumFractionDigits = textElement.getFormatter().maximumFractionDigits
            val minimumFractionDigits = textElement.getFormatter().minimumFractionDigits
            val maximumIntegerDigits = textElement.getFormatter().maximumIntegerDigits
            textInputField.setInputFormatter(true, PercentElementTextWatcher(editText, maximumFractionDigits, minimumFractionDigits, maximumIntegerDigits, textElement.getFormatter().minimumIntegerDigits))
        } else if (textElement.secure) {
            // Secure fields are plain text with the visible-password variation; non-secure text
            // also adds sentence capitalisation.
            textInputField.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
        } else {
            textInputField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT)
        }
    }

    /**
     * Mirrors the subtype order of applyInputType for the types that change the value. For
     * example, a currency field yields only its digits, a number-rule field yields text formatted
     * by the element's own decimal format, and any other element, or a null one, yields the
     * unmasked text.
     */
    protected fun readInputValue(textElement: TextInputElement?, textInputField: BaseInlineField): String {
        if (textElement is CurrencyControl) {
            return textInputField.onlyDigits
        }
        return if (textElement is NumberFormatRule) {
            textInputField.getFormattedPercent(textElement.createDecimalFormat())
        } else textInputField.unmaskedInputText
    }

    companion object {
        private val TAG = TextElementView::class.java.simpleName

        /**
         * Static for Java callers, and used by the focus listener to log under the same tag as
         * this class.
         */
        @JvmStatic
        fun getLogTag(): String {
            return TAG
        }
    }
}
