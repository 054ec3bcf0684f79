/*
 * Edit text whose cursor is pinned to the end: every selection change logs a line and moves the
 * selection back after the last character.
 */
package io.pridevia.pridevia.presentation.utils.extensions

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatEditText

class CustomEditText : AppCompatEditText {
    constructor(context: Context) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        Log.i("A", "a")
        setSelection(length())
    }
}
