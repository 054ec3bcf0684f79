/*
 * Specializes BaseInlineField for phone numbers with the neon backgrounds. Construction sets the
 * phone input type and attaches PhoneNumberWatcher. inputText writes through
 * formatPhoneNumberDisplay and reads back through formatUsPhone, so notFormattedText is the only
 * way to get the raw characters. Both validity properties go through checkPhoneValidity.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.presentation.utils.StringUtils

open class NeonInlinePhoneInputField : BaseInlineField {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        indicationEnabled = false
        hidingValidStatus = true
        // Runs after super and after the flags are set, so inputEditText already exists; subclass
        // init blocks run later and can override the flags.
        isInputEmpty()
    }

    override val layoutRes get() = R.layout.view_neon_inline_field

    override fun getRegularBackgroundRes() = R.drawable.selector_neon_inline_state_regular_background

    override fun getActiveBackgroundRes() = R.drawable.selector_neon_inline_state_active_background

    override fun getErrorBackgroundRes() = R.drawable.selector_neon_inline_state_error_background


    override val isValidOrEmpty: Boolean
        get() = checkPhoneValidity(true)

    override val isInputValid: Boolean
        get() = checkPhoneValidity(false)

    override var inputText: String
        get() = inputEditText.text?.toString()?.let { StringUtils.formatUsPhone(it) } ?: ""
        set(text) {
            // The value is reformatted for display before the base class receives it.
            super.inputText = StringUtils.formatPhoneNumberDisplay(text)
        }

    val notFormattedText: String
        get() = inputEditText.text?.toString() ?: ""

    // Sets up the edit text for phone entry with a formatting watcher
    protected fun isInputEmpty() {
        inputEditText.inputType = InputType.TYPE_CLASS_PHONE
        inputEditText.addTextChangedListener(PhoneNumberWatcher())
    }

    /**
     * Empty text passes only when isValidOrEmpty is true; otherwise isValidPhoneNumber decides. A
     * null text returns the flag itself, so isValidOrEmpty reports true and isInputValid reports
     * false.
     */
    private fun checkPhoneValidity(isValidOrEmpty: Boolean): Boolean {
        return inputEditText.text?.toString()?.let {
            isValidOrEmpty && it.isEmpty()
                    || StringUtils.isValidPhoneNumber(it)
        } ?: isValidOrEmpty
    }

}
