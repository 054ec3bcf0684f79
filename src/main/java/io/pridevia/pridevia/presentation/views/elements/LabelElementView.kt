/*
 * Renders a survey label element as one styled text line, added to the layout during construction.
 * Nothing is added when the label is null or empty.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.data.models.survey.LabelElement

class LabelElementView(context: Context?, element: LabelElement)
    : FormElementLayout(context) {

    init {
        renderLabel(element)
    }

    protected fun renderLabel(element: LabelElement) {
        element.label?.let {
            if (it.isEmpty()) return@let

            TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The side and top margins come from the zero dimension passed through
                    // applyDimension. Only the bottom margin uses the text input bottom margin
                    // dimension.
                    val r = resources
                    val sidesMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            r.getDimension(R.dimen.zero), r.displayMetrics).toInt()
                    setMargins(sidesMargin,
                            sidesMargin,
                            sidesMargin,
                            r.getDimension(R.dimen.text_input_bottom_margin).toInt())

                    gravity = Gravity.START
                }

                text = it

                setTextAppearance(context, R.style.textSmallDarkStyle)

                // Attributes must be non-null or this throws. Bold and italic together give
                // BOLD_ITALIC, and with neither set, the typeface from textSmallDarkStyle is kept.
                val attributes = element.attributes!!
                if (attributes.isBold && attributes.isItalic) {
                    setTypeface(null, Typeface.BOLD_ITALIC)
                } else if (attributes.isBold) {
                    setTypeface(null, Typeface.BOLD)
                } else if (attributes.isItalic) {
                    setTypeface(null, Typeface.ITALIC)
                }
            }.also {
                addView(it)
            }
        }
    }
}
