/*
 * A labeled neon field that adds a label, turns indication on and moves focus into the edit text
 * when containerLayout is tapped. The layout must provide labelTextView, and setLabelText accepts
 * null.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import io.pridevia.colonialinternacional.R

class NeonLabeledField @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : BaseInlineField(context!!, attrs) {

    private val labelTextView: TextView

    init {
        labelTextView = findViewById(R.id.labelTextView)

        indicationEnabled = true

        containerLayout.setOnClickListener(View.OnClickListener {
            // The edit text is made focusable in touch mode first, because in touch mode
            // requestFocus is refused for a view that is not.
            inputEditText.isFocusableInTouchMode = true
            inputEditText.requestFocus()
        })
    }

    fun setLabelText(text: String?) {
        labelTextView.text = text
    }

    override val layoutRes: Int
        get() = R.layout.view_neon_labeled_field

    override fun getRegularBackgroundRes(): Int {
        return R.drawable.selector_neon_labeled_state_regular_background
    }

    override fun getActiveBackgroundRes(): Int {
        return R.drawable.selector_neon_labeled_state_active_background
    }

    override fun getErrorBackgroundRes(): Int {
        return R.drawable.selector_neon_labeled_state_error_background
    }
}
