/*
 * An EditText that tells an optional listener when Back is released while it holds input. This
 * happens in onKeyPreIme, before the input method sees the key, and normal processing then
 * continues.
 */
package io.pridevia.pridevia.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText

@SuppressLint("AppCompatCustomView")
class KeyboardAwareEditText : EditText {
    private var keyboardClosedListener: KeyboardClosedListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onKeyPreIme(key: Int, event: KeyEvent): Boolean {
        // Only the key release triggers the callback, so one press notifies once. The result of
        // super is returned, so the event is not consumed here.
        if (key == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            keyboardClosedListener?.onKeyboardClosed()
        }
        return super.onKeyPreIme(key, event)
    }

    /**
     * Only one listener is held at a time, and passing null removes it.
     */
    fun setKeyboardClosedListener(listener: KeyboardClosedListener?) {
        keyboardClosedListener = listener
    }

    interface KeyboardClosedListener {
        fun onKeyboardClosed()
    }
}
