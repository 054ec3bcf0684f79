/*
 * Shows a numeric survey element as a stepped slider bounded by the element's min and max. Every
 * slider change is reported to the element listener along with the item index.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Context
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.data.models.survey.NumberElement
import io.pridevia.pridevia.presentation.views.SteppedSlider
import java.math.BigDecimal
import java.math.RoundingMode

class NumberElementView(context: Context?, element: NumberElement,
                        value: String?,
                        index: Int,
                        enabled: Boolean,
                        listener: ElementChangedListener)
    : FormElementLayout(context) {

    init {
        renderSlider(element, value, index, enabled, listener)
    }

    protected fun renderSlider(element: NumberElement, value: String?, index: Int, enabled: Boolean, listener: ElementChangedListener) {
        val slider = SteppedSlider(context).also {
            it.isEnabled = enabled
            val max = element.max
            val min = element.min
            // The value is rounded half-up to a whole number, so "2.5" starts the slider at 3.
            // Text that is not a number is logged, and the slider starts at min.
            val currentValue = try {
                BigDecimal(value).setScale(0, RoundingMode.HALF_UP).intValueExact()
            } catch (numberEx: NumberFormatException) {
                XLog.tag(TAG).e("Wrong number value: $value")
                min
            }
            it.configure(2, min, max, 1, currentValue)
            it.setOnChangeListener(SliderChangeListener(listener, index))
            applyMargins(it, R.dimen.element_small_margin)
            addView(it)
        }
    }

    class SliderChangeListener(val listener: ElementChangedListener, val elementIndex: Int)
            : SteppedSlider.ValueChangeListener {

        /**
         * Reports on every change, whether user-made or not, since isUserAction is ignored, and
         * always marks the value as valid.
         */
        override fun onValueChanged(view: SteppedSlider, isUserAction: Boolean) {
            val value = view.getCurrentValue().toString()
            listener.onElementChanged(value, elementIndex, true)
        }
    }

    private companion object {
        private val TAG = NumberElementView::class.java.simpleName
    }
}
