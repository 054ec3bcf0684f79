/*
 * Implements a passcode field on top of NeonInlineField with a show/hide toggle. The init block
 * turns visual indications off, finds the toggle view in the secure layout, and applies a
 * PatternMaskTransformation built from the given pattern so the text starts hidden. Each toggle
 * click flips passcodeShown and swaps between that transformation and none. setValidationStatus
 * hides the toggle whenever the status is INVALID.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import io.pridevia.colonialinternacional.R

class PasscodeInlineField(context: Context?, attrs: AttributeSet?, pattern: String?) :
    NeonInlineField(context!!, attrs) {

    private var passcodeToggleView: TextView? = null

    private var passcodeShown: Boolean = false
    private var alwaysHideText = false

    constructor(context: Context?, pattern: String?) : this(context, null, pattern)

    /**
     * Can be called after construction; it updates the toggle at once, and later status changes
     * respect it too.
     */
    fun setAlwaysHideText(alwaysHideText: Boolean) {
        this.alwaysHideText = alwaysHideText
        passcodeToggleView!!.visibility = if (alwaysHideText) View.GONE else View.VISIBLE
    }

    override fun getRegularBackgroundRes(): Int {
        return R.drawable.selector_neon_inline_state_regular_background
    }

    override fun getErrorBackgroundRes(): Int {
        return R.drawable.selector_neon_inline_state_error_background
    }

    override fun getActiveBackgroundRes(): Int {
        return R.drawable.selector_neon_inline_state_active_background
    }

    override val layoutRes: Int
        get() = R.layout.view_neon_inline_field_secure

    init {

        // Setup////////////////////////////////////////////////
        indicationEnabled = false
        hidingValidStatus = true

        passcodeToggleView =
                findViewById(R.id.showPasscodeTextView) as TextView

        // Listeners////////////////////////////////////////////////
        passcodeToggleView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                passcodeShown = !passcodeShown
                applyPasscodeMask(passcodeShown, pattern)
            }
        })

        // Update visibility////////////////////////////////////////////////
        passcodeToggleView!!.visibility = if (alwaysHideText) View.GONE else View.VISIBLE
        passcodeShown = false

        // Initial mask application////////////////////////////////////////////////
        applyPasscodeMask(false, pattern)
    }

    override fun setValidationStatus(validationStatus: BaseInlineField.ValidationStatus) {
        super.setValidationStatus(validationStatus)

        // The base constructor calls this override before the init block has assigned the toggle
        // view, so the view is still null at that point.
        if (passcodeToggleView != null) {
            when (validationStatus) {
                ValidationStatus.NONE -> passcodeToggleView!!.visibility = if (alwaysHideText) View.GONE else View.VISIBLE
                ValidationStatus.VALID -> passcodeToggleView!!.visibility = if (alwaysHideText) View.GONE else View.VISIBLE
                ValidationStatus.INVALID -> passcodeToggleView!!.visibility = View.GONE
            }
        }
    }

    /**
     * Saves the selection and restores it around the transformation swap so the caret stays where
     * it was. The pattern must be non-null when hiding; showing clears the transformation. The
     * toggle label switches between the show and hide strings.
     */
    fun applyPasscodeMask(shown: Boolean, pattern: String?) {
        // Save selection
        val selectionStart = inputEditText!!.selectionStart
        val selectionEnd = inputEditText!!.selectionEnd

        // Apply new mask
        val transformationMethod =
                if (shown) null
                else PatternMaskTransformation(pattern!!)
        inputEditText!!.transformationMethod = transformationMethod

        // Restore selection
        inputEditText!!.setSelection(selectionStart, selectionEnd)

        passcodeToggleView!!.setText(if (shown) R.string.hide else R.string.show)
    }
}
