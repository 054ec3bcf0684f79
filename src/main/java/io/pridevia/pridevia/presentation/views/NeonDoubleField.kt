/*
 * Pairs two text fields side by side and tracks which one is selected. Touching an enabled field
 * selects it; the selected field gets a highlighted background and the other a transparent one.
 * Text, focus and IME action events from either field go to at most one listener of each kind,
 * tagged LEFT or RIGHT, so one callback can serve both sides. Enabled state and visibility set on
 * the container are pushed down to both fields, while setInputEnabled toggles a single side
 * without moving the selection.
 */
package io.pridevia.pridevia.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.presentation.views.NeonDoubleField.InputSide.LEFT
import io.pridevia.pridevia.presentation.views.NeonDoubleField.InputSide.RIGHT

class NeonDoubleField : LinearLayout, View.OnTouchListener {

    enum class InputSide {
        LEFT,
        RIGHT
    }

    lateinit var inputEditText1: EditText
    lateinit var inputEditText2: EditText
    /**
     * Only selectLeftInput and selectRightInput change this, and they refuse to move onto a
     * disabled field.
     */
    var selectedInput: InputSide = InputSide.LEFT
        private set
    /**
     * Each slot holds one listener: setting another replaces it, and null stops forwarding.
     */
    private var textChangeListener: TextChangeListener? = null
    private var editorActionListener: EditorActionListener? = null
    private var focusChangeListener: FocusChangeListener? = null

    companion object {
        private val CLASS_NAME = NeonDoubleField::class.java.simpleName
    }

    /**
     * This is the only constructor, so the view needs attributes, as XML inflation supplies. The
     * lint check is suppressed because onTouch never calls performClick. Inflating with
     * attachToRoot true makes the layout's children children of this view, which the findViewById
     * calls rely on.
     */
    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_input_field_selector, this, true)

        inputEditText1 = findViewById(R.id.inputEditText1)
        inputEditText2 = findViewById(R.id.inputEditText2)
        inputEditText1.setOnTouchListener(this)
        inputEditText2.setOnTouchListener(this)

        // Applies the LEFT backgrounds at startup, because selectLeftInput does nothing when LEFT
        // is already selected.
        selectedInput = LEFT
        updateBackgrounds(selectedInput)

        inputEditText1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // afterTextChanged also runs for text set through leftEditText, so listeners see
            // programmatic changes as well.
            override fun afterTextChanged(editable: Editable) {
                textChangeListener?.onSideTextChanged(LEFT, editable.toString())
            }

        })

        inputEditText2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                textChangeListener?.onSideTextChanged(RIGHT, editable.toString())
            }

        })

        // Focus changes are only reported and never change selectedInput, so moving focus by
        // keyboard leaves the highlight where it was.
        inputEditText1.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                focusChangeListener?.onSideFocusChanged(LEFT, inputEditText1, hasFocus)
            }
        }

        inputEditText2.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                focusChangeListener?.onSideFocusChanged(RIGHT, inputEditText2, hasFocus)
            }
        }

        inputEditText1.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Returning false leaves the action unconsumed, so the field's default handling of the
            // IME action still runs after the listener.
            override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                editorActionListener?.onSideEditorAction(LEFT, inputEditText1.text.toString(), i, keyEvent)
                return false
            }
        })

        inputEditText2.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                editorActionListener?.onSideEditorAction(RIGHT, inputEditText2.text.toString(), i, keyEvent)
                return false
            }
        })
    }

    /**
     * Returns the text of the selected side; both getters always build a String, so the !! cannot
     * fail.
     */
    fun getActiveEditText(): String {
        return when (selectedInput) {
            LEFT -> leftEditText!!
            RIGHT -> rightEditText!!
        }
    }

    /**
     * Declared nullable, but the getter always returns the field's current text, which is empty
     * when nothing is typed.
     */
    var leftEditText: String?
        get() {
            return inputEditText1.text.toString()
        }
        set(text) {
            inputEditText1.setText(text)
        }

    var rightEditText: String?
        get() {
            return inputEditText2.text.toString()
        }
        set(text) {
            inputEditText2.setText(text)
        }

    /**
     * Returning false lets the field still handle the touch itself, so cursor placement and focus
     * work as usual.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
            R.id.inputEditText1 -> {
                selectLeftInput()
            }
            R.id.inputEditText2 -> {
                selectRightInput()
            }
            else -> {
            }
        }
        return false
    }

    /**
     * Only the enabled flags change; selectedInput stays put even if that side is now disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        inputEditText1.isEnabled = enabled
        inputEditText2.isEnabled = enabled
    }

    fun setOnEditorActionListener(listener: EditorActionListener?) {
        editorActionListener = listener
    }

    fun setOnFocusChangeListener(listener: FocusChangeListener?) {
        focusChangeListener = listener
    }

    fun setOnTextChangeListener(listener: TextChangeListener?) {
        textChangeListener = listener
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        inputEditText1.visibility = visibility
        inputEditText2.visibility = visibility
    }

    /**
     * A null side is ignored, and disabling the selected side does not move the selection away
     * from it.
     */
    fun setInputEnabled(side: InputSide?, enabled: Boolean) {
        when (side) {
            LEFT -> inputEditText1.isEnabled = enabled
            RIGHT -> inputEditText2.isEnabled = enabled
            null -> {}
        }
    }

    /**
     * Does nothing when RIGHT is already selected or the right field is disabled; it always
     * returns false.
     */
    fun selectRightInput(): Boolean {
        if (selectedInput != RIGHT) {
            if (inputEditText2.isEnabled) {
                selectedInput = RIGHT
                updateBackgrounds(selectedInput)
            }
        }
        return false
    }

    fun selectLeftInput(): Boolean {
        if (selectedInput != LEFT) {
            if (inputEditText1.isEnabled) {
                selectedInput = LEFT
                updateBackgrounds(selectedInput)
            }
        }
        return false
    }

    /**
     * The selected side gets the opaque selector background and the other side its transparent
     * variant.
     */
    private fun updateBackgrounds(side: InputSide) {
        when (side) {
            LEFT -> {
                inputEditText1.background = resources.getDrawable(R.drawable.selector_two_neon_edit_background)
                inputEditText2.background = resources.getDrawable(R.drawable.selector_two_neon_edit_background_transparent)
            }
            RIGHT -> {
                inputEditText2.background = resources.getDrawable(R.drawable.selector_two_neon_edit_background)
                inputEditText1.background = resources.getDrawable(R.drawable.selector_two_neon_edit_background_transparent)
            }
        }
    }

    interface TextChangeListener {
        fun onSideTextChanged(side: InputSide, text: String)
    }

    interface FocusChangeListener {
        fun onSideFocusChanged(side: InputSide, editText: EditText, hasFocus: Boolean)
    }

    interface EditorActionListener {
        /**
         * actionId is the IME action id the field received; event is null unless the action came
         * from a key press.
         */
        fun onSideEditorAction(side: InputSide, text: String, actionId: Int, event: KeyEvent?)
    }
}
