/*
 * Reformats an EditText's content on every change by passing the whole string through
 * MaskInputFormatter.applyMask and writing the result back into the same Editable.
 */
package io.pridevia.pridevia.presentation.views

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class FormattingTextWatcher(editText: EditText, pattern: String?) : TextWatcher {
    /**
     * A null pattern throws here, when the watcher is constructed.
     */
    private val formatter = MaskInputFormatter(pattern!!)
    private var isUpdating = false
    private var formatted:String? = null
    override fun afterTextChanged(s: Editable) {
        if (isUpdating)
            return

        // Editable.replace notifies watchers again, so this flag makes that nested
        // afterTextChanged call return at once instead of recursing.
        isUpdating = true
        val clean = s.toString()

        formatted = formatter.applyMask(clean)


        // Unchanged text is left alone, so no extra edit or notification happens.
        if (formatted != clean) {
            s.replace(0, clean.length, formatted)
        }

        isUpdating = false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
