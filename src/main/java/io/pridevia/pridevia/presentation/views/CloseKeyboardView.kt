/*
 * Hides the soft keyboard for the current window whenever this view gains focus, so moving focus
 * onto it dismisses the keyboard.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager

class CloseKeyboardView(context: Context?, attrs: AttributeSet?) :
    View(context, attrs) {
    init {
        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // A flag of 0 hides the keyboard however it was shown.
                imm.hideSoftInputFromWindow(this@CloseKeyboardView.windowToken, 0)
            }
        }
    }
}
