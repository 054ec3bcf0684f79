/*
 * Combines the phone input of NeonInlinePhoneInputField with the labeled layout, backgrounds and
 * label of NeonLabeledField. Its init runs after the parent constructor has turned indication off,
 * so indicationEnabled ends up true. Tapping containerLayout focuses the edit text.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import io.pridevia.colonialinternacional.R

class NeonLabeledPhoneInputField @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : NeonInlinePhoneInputField(context!!, attrs) {

    private val labelTextView: TextView

    init {
        labelTextView = findViewById(R.id.labelTextView)

        // Overrides the false set by the parent constructor; hidingValidStatus stays true.
        indicationEnabled = true

        containerLayout.setOnClickListener {
            inputEditText.isFocusableInTouchMode = true
            inputEditText.requestFocus()
        }
    }

    fun setLabelText(text: String?) {
        labelTextView.text = text
    }

    override fun getRegularBackgroundRes() = R.drawable.selector_neon_labeled_state_regular_background

    override fun getActiveBackgroundRes() = R.drawable.selector_neon_labeled_state_active_background

    override fun getErrorBackgroundRes() = R.drawable.selector_neon_labeled_state_error_background

    override val layoutRes get() = R.layout.view_neon_labeled_field
}
