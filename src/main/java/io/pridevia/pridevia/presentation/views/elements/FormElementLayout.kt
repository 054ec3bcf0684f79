/*
 * Provides the base for survey form rows: a vertical LinearLayout with helpers for adding a small
 * black label and setting standard margins on a child view. It also defines the listener interface
 * through which each row reports a new value along with its position.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.pridevia.colonialinternacional.R

open class FormElementLayout(context: Context?) : LinearLayout(context) {

    init {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * This does nothing by default. Subclasses that can show a value after creation override it.
     */
    open fun setElementValue(value: String?) {

    }

    /**
     * A null or empty text adds nothing and returns null, so callers must allow for a missing
     * label.
     */
    protected fun addLabel(layout: LinearLayout, text: String?): TextView? {
        if (text != null && !text.isEmpty()) {
            val textView = TextView(context)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.START
            textView.layoutParams = layoutParams
            textView.text = text
            textView.setTextColor(Color.BLACK)
            textView.setTextAppearance(context, R.style.textSmallestDarkStyle)
            layout.addView(textView)

            return textView
        }

        return null
    }

    /**
     * The view's existing layout params are replaced. Width is match-parent and height is
     * wrap-content. Left, top and right margins use the zero dimension, and the bottom margin
     * comes from the given dimension resource.
     */
    protected fun applyMargins(v: View, bottomMarginDimenId: Int) {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val sideMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                resources.getDimension(R.dimen.zero), resources.displayMetrics).toInt()

        params.setMargins(
                sideMargin,
                sideMargin,
                sideMargin,
                resources.getDimension(bottomMarginDimenId).toInt())
        v.layoutParams = params
    }

    /**
     * value is the element's stored form of the new value, position identifies the element, and
     * byUser marks changes made through the UI.
     */
    interface ElementChangedListener {
        fun onElementChanged(value: String, position: Int, byUser: Boolean)
    }
}
