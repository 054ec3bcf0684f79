/*
 * Builds a pair of fields for one TextInputElement, an entry field and a confirmation field, and
 * tells the listener about the value only when both hold the same unmasked text. The init block
 * calls addInputFields, which creates both fields with their labels, tags, margins and an optional
 * starting value. It then attaches a focus handler, an editor action handler and a text watcher to
 * each field. All three handler classes extend FieldPairBase, so they work on the same pair,
 * element and index. Each one calls applyValidation to set status and border on both fields
 * together. A match reports the value with true; a mismatch or invalid entry reports an empty
 * string with false.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.data.models.survey.TextInputElement
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.views.NeonInlineField
import io.pridevia.pridevia.presentation.views.PasscodeInlineField
import io.pridevia.pridevia.presentation.views.elements.FormElementLayout.ElementChangedListener

class TextWithConfirmation(
    context: Context,
    element: TextInputElement,
    value: String?,
    elementIndex: Int,
    mode: Int,
    private var listener: ElementChangedListener?
) : TextElementView(context) {

    /**
     * Holds the log tag and the one helper that every handler below uses, so all three paths set
     * status and border on the two fields the same way.
     */
    companion object ValidationHelper {
        private val TAG = TextWithConfirmation::class.java.simpleName

        fun applyValidation(
            textInputField: NeonInlineField,
            textInputFieldConfirm: NeonInlineField,
            validationStatus: BaseInlineField.ValidationStatus
        ) {
            textInputField.setValidationStatus(validationStatus)
            textInputFieldConfirm.setValidationStatus(validationStatus)
            // Only VALID maps to the regular border; any other status, such as INVALID, puts the
            // error border on both fields.
            val border = if (validationStatus === BaseInlineField.ValidationStatus.VALID) {
                BaseInlineField.BorderState.REGULAR
            } else {
                BaseInlineField.BorderState.ERROR
            }
            textInputField.setBorderState(border)
            textInputFieldConfirm.setBorderState(border)
        }
    }

    init {
        // The fields and their handlers are built once, during construction, from the constructor
        // values.
        addInputFields(element, value, elementIndex, mode)
    }

    private fun addInputFields(
        element: TextInputElement,
        value: String?,
        elementIndex: Int,
        mode: Int
    ) {
        addLabel(this, element.label)
        XLog.tag(TAG).d("addTextElement mask " + element.mask)
        // Secure elements get a PasscodeInlineField, which also takes the mask in its constructor;
        // other elements get a plain NeonInlineField.
        val inputField = if (element.secure) {
            PasscodeInlineField(context, element.mask)
        } else {
            NeonInlineField(context)
        }
        inputField.mask = element.mask
        applyInputType(element, inputField)
        inputField.indicationEnabled = true
        // Tags stay distinct per field and per element, e.g. name "pin" at index 3 gives "pin3"
        // here and "pinConfirm3" for the confirm field.
        inputField.tag = element.name + elementIndex
        // Mode 0 allows editing; mode 2 always hides secure text
        inputField.setEditable(mode == 0)
        // The cast holds because the same element.secure check chose PasscodeInlineField above;
        // the confirm field's cast further down relies on the same rule.
        if (element.secure) {
            (inputField as PasscodeInlineField).setAlwaysHideText(mode == 2)
        }
        addView(inputField)
        applyMargins(
            inputField,
            R.dimen.text_input_bottom_margin
        )
        // The confirm label is the localized confirm string, then a space, then the element label.
        addLabel(this, context.getString(R.string.confirm_capitalized) + " " + element.label)
        XLog.tag(TAG).d("addTextElement mask " + element.mask)
        val inputConfirmField = if (element.secure) {
            PasscodeInlineField(context, element.mask)
        } else {
            NeonInlineField(context)
        }
        inputConfirmField.mask = element.mask
        applyInputType(element, inputConfirmField)
        inputConfirmField.indicationEnabled = true
        inputConfirmField.tag = element.name + "Confirm" + elementIndex
        inputConfirmField.setEditable(mode == 0)
        if (element.secure) {
            (inputConfirmField as PasscodeInlineField).setAlwaysHideText(mode == 2)
        }
        applyMargins(
            inputConfirmField,
            R.dimen.text_input_bottom_margin
        )
        addView(inputConfirmField)
        inputField.setConfirmationInputField(inputConfirmField)
        // A null value leaves both fields empty; otherwise both get the same text, so the pair
        // starts out matching. This runs before the text watchers are attached below, so the
        // prefill does not reach the listener through them.
        if (value != null) {
            inputField.inputText = value
            inputConfirmField.inputText = value
        }
        // Each field gets its own FocusHandler over the same pair, so leaving either field
        // compares both and reports the result.
        inputField.setOnFocusChangeListener(
            FocusHandler(
                inputField,
                inputConfirmField,
                element,
                elementIndex
            ))
        inputConfirmField.setOnFocusChangeListener(
            FocusHandler(
                inputField,
                inputConfirmField,
                element,
                elementIndex
            ))
        // The entry field's handler passes true and the confirm field's handler passes false, so a
        // match is reported in a different form depending on which field fired the action.
        inputField.inputEditText.setOnEditorActionListener(
            EditorActionHandler(
                inputField,
                inputConfirmField,
                element, elementIndex,
                true
            )
        )
        inputConfirmField.inputEditText.setOnEditorActionListener(
            EditorActionHandler(
                inputField,
                inputConfirmField,
                element, elementIndex,
                false
            )
        )
        // Both watchers test the confirm field, so typing in either field can trigger a report.
        inputField.inputEditText.addTextChangedListener(
            ConfirmationTextWatcher(
                inputField,
                inputConfirmField,
                element, elementIndex
            )
        )
        inputConfirmField.inputEditText.addTextChangedListener(
            ConfirmationTextWatcher(
                inputField,
                inputConfirmField,
                element, elementIndex
            )
        )
    }

    /**
     * Declared inner so the subclasses can reach the outer listener and readInputValue; position
     * carries the element index into every report.
     */
    private abstract inner class FieldPairBase(
        /**
         * Contains input value
         */
        val inputField: NeonInlineField,
        /**
         * Contains confirmation value
         */
        val confirmField: NeonInlineField,

        val element: TextInputElement,

        val position: Int
    )

    private inner class EditorActionHandler(
        inputField: NeonInlineField,
        confirmField: NeonInlineField,
        element: TextInputElement,
        elementIndex: Int,
        /**
         * When true, the reported value is read through [readInputValue]
         * instead of being the unmasked text
         */
        private val unmaskOnAction: Boolean
    ) : FieldPairBase(inputField, confirmField, element, elementIndex),
        TextView.OnEditorActionListener {

        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Reacts to Done and Next from the keyboard, and to key-down of Enter or Back; any
            // other action, and key-up events, report nothing.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                (event != null && event.action == KeyEvent.ACTION_DOWN && (event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_BACK))
            ) {
                // An invalid entry reports an empty string with false and leaves the status as it
                // was. Otherwise the unmasked texts are compared: for example, "1234" against
                // "1235" marks both fields INVALID with error borders and reports ("", position,
                // false).
                if (inputField.isInputValid) {
                    val inputValue = inputField.unmaskedInputText
                    if (inputValue == confirmField.unmaskedInputText) {
                        ValidationHelper.applyValidation(
                            inputField,
                            confirmField,
                            BaseInlineField.ValidationStatus.VALID
                        )
                        listener?.onElementChanged(
                            if (unmaskOnAction) readInputValue(
                                element,
                                inputField
                            ) else inputValue, position, true
                        )
                    } else {
                        ValidationHelper.applyValidation(
                            inputField, confirmField,
                            BaseInlineField.ValidationStatus.INVALID
                        )
                        listener?.onElementChanged(
                            "", position, false
                        )
                    }
                } else {
                    listener?.onElementChanged(
                        "", position, false
                    )
                }
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs after the check.
            return false
        }
    }

    private inner class FocusHandler(
        inputField: NeonInlineField,
        confirmField: NeonInlineField,
        element: TextInputElement,
        elementIndex: Int
    ) : FieldPairBase(inputField, confirmField, element, elementIndex),
        BaseInlineField.OnInputFocusListener {

        override fun onInputFocusChanged(hasFocus: Boolean) {
            // Losing focus runs the same check as the editor action, but a match always reports
            // the unmasked text rather than readInputValue.
            if (!hasFocus) {
                if (inputField.isInputValid) {
                    val inputValue = inputField.unmaskedInputText
                    if (inputValue == confirmField.unmaskedInputText) {
                        ValidationHelper.applyValidation(
                            inputField,
                            confirmField,
                            BaseInlineField.ValidationStatus.VALID
                        )
                        listener?.onElementChanged(
                            inputValue, position, true
                        )
                    } else {
                        ValidationHelper.applyValidation(
                            inputField, confirmField,
                            BaseInlineField.ValidationStatus.INVALID
                        )
                        listener?.onElementChanged(
                            "", position, false
                        )
                    }
                } else {
                    listener?.onElementChanged(
                        "", position, false
                    )
                }
            } else {
                // Gaining focus marks both fields VALID, which clears any error border while the
                // user edits.
                ValidationHelper.applyValidation(
                    inputField,
                    confirmField,
                    BaseInlineField.ValidationStatus.VALID
                )
            }
        }
    }

    private inner class ConfirmationTextWatcher(
        inputField: NeonInlineField,
        confirmField: NeonInlineField,
        element: TextInputElement,
        elementIndex: Int
    ) : FieldPairBase(
        inputField,
        confirmField,
        element,
        elementIndex
    ), TextWatcher{

        override fun afterTextChanged(s: Editable) {
            // Nothing happens until the confirm field is complete and valid. Both fields are then
            // marked VALID before the comparison. The listener gets readInputValue on a match, or
            // an empty string with false otherwise; the entry field's own validity is not checked
            // here.
            if(confirmField.isCompleteAndValid){
                ValidationHelper.applyValidation(
                    inputField,
                    confirmField,
                    BaseInlineField.ValidationStatus.VALID
                )
                if(inputField.unmaskedInputText == confirmField.unmaskedInputText){
                    listener?.onElementChanged(
                        readInputValue(element, inputField), position, true
                    )
                }
                else{
                    listener?.onElementChanged(
                        "", position, false
                    )
                }
            }
        }

        /**
         * Only afterTextChanged does any work; the other two callbacks are empty.
         */
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

    }
}
