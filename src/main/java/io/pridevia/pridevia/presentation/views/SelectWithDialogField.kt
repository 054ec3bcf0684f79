/*
 * Shows a NeonInlineField with typing disabled beneath a separate fieldClickArea, so tapping the
 * field acts like pressing a button. initialize inflates select_date_field into this layout and
 * looks up inputNeonField and fieldClickArea; the !! calls throw if either is missing. Taps on the
 * area go through onClick to the listener given to setOnClickListener. The remaining setters
 * forward straight to the inner field and rely on initialize, which every constructor runs.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import io.pridevia.colonialinternacional.R
import java.util.regex.Pattern

class SelectWithDialogField : RelativeLayout, View.OnClickListener {
    var inputField: NeonInlineField? = null
    var fieldClickArea: View? = null
    private var clickListener: View.OnClickListener? = null

    constructor(context: Context?) : super(context) {
        initialize()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize()
    }

    /**
     * Runs after super has finished in each constructor, so findViewById sees the children that
     * were just inflated.
     */
    fun initialize() {
        RelativeLayout.inflate(context, R.layout.select_date_field, this)
        inputField = findViewById(R.id.inputNeonField)
        fieldClickArea = findViewById(R.id.fieldClickArea)
        fieldClickArea!!.setOnClickListener(this)
        inputField!!.disableInput()
    }

    fun getInputText(): String {
        return inputField!!.inputText
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fieldClickArea -> notifyClickListener(v)
            else -> {
            }
        }
    }

    /**
     * Taps that arrive while no listener is set, or after null was set, are dropped.
     */
    private fun notifyClickListener(view: View) {
        if (clickListener != null) {
            clickListener!!.onClick(view)
        }
    }

    fun setEditable(enabled: Boolean) {
        inputField!!.setEditable(enabled)
    }

    fun setImeOptions(imeOptions: Int) {
        inputField!!.setImeOptions(imeOptions)
    }

    fun setIndicationEnabled(isIndicationEnabled: Boolean) {
        inputField!!.indicationEnabled = isIndicationEnabled
    }

    /**
     * Null is mapped to an empty string because the inner inputText property is non-null.
     */
    fun setInputText(text: String?) {
        inputField!!.inputText = text ?: ""
    }

    /**
     * Does not call super, so the listener is never attached to this layout itself; it fires only
     * when fieldClickArea is tapped, by way of onClick.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    fun setOnFocusChangeListener(listener: BaseInlineField.OnInputFocusListener?) {
        inputField!!.setOnFocusChangeListener(listener)
    }

    fun setOnStatusChangeListener(listener: BaseInlineField.OnStatusChangeListener?) {
        inputField!!.onStatusChangeListener = listener
    }

    fun setOnTextChangeListener(textChangeListener: BaseInlineField.OnTextChangeListener?) {
        inputField!!.onTextChangeListener = textChangeListener
    }

    fun setValidatonPattern(validatonPattern: Pattern?) {
        inputField!!.setValidatonPattern(validatonPattern)
    }
}
