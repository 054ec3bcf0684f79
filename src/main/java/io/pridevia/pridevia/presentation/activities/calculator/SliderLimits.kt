/*
 * Holds a set of rounded integer limits alongside two interface contracts, one for a calculator
 * screen and one for its callbacks. The limits are computed once, on first access to the object.
 * Their setters are private and the object never reassigns them, so they keep the values 250, 200,
 * 250, 999 and 9999. The interfaces carry no implementation here.
 */
package io.pridevia.pridevia.presentation.activities.calculator

import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

object SliderLimits {

    /**
     * Kotlin runs init blocks and property initializers in source order, so this runs once on
     * first access, before the limits below are set.
     */
    init {
        // Result is not used
        Math.round(250f)
    }

    /**
     * Math.round on a Float returns an Int, so each limit is an Int; the private setter lets
     * outside code read the value but not assign it.
     */
    var CEILING_SMALL = Math.round(250f)
        private set
    var FLOOR_SMALL = Math.round(200f)
        private set
    var DEFAULT_SMALL = Math.round(250f)
        private set
    var CEILING_MEDIUM = Math.round(999f)
        private set
    var CEILING_LARGE = Math.round(9999f)
        private set

    /**
     * Screen-side contract. It extends ScreenCallbacks, so implementers must satisfy both.
     */
    interface CalculatorView : ScreenCallbacks {
        /**
         * Implementers expose the current choice as a read-only value rather than through a
         * setter.
         */
        val selectedOption: Int

        fun showResult()

        fun showAmountValue(amount: Double)

        fun showTextField(selectedOption: String, fromRemoteDrawer: Boolean)

        fun showMessage(message: String, positive: Boolean)

        fun setContentVisible(visible: Boolean)

        fun setSelection(position: Int)

        fun setIcon(resourceId: Int)

        fun closeKeyboard()

        fun showError(message: String, positive: Boolean)

        fun setHeading(text: String)

        fun showLabel(value: String, positive: Boolean)

        fun setTitleRes(resourceId: Int)

        fun setHint(resourceId: Int)

        fun setColor(color: Int)

        fun setCheckable(value: Boolean)

        fun setCount(value: Int)

        fun setSelected(value: Boolean)

        fun setLoading(visible: Boolean)

        fun onDone()

    }

    /**
     * A separate contract that, unlike CalculatorView, does not extend ScreenCallbacks; each range
     * method takes a lower value, an upper value and a visibility flag together.
     */
    interface CalculatorCallback {
        fun onRefresh()

        fun showAmount(amount: Double)

        fun showRate(rate: Double)

        fun showPayment(payment: Double)

        fun showTax(withholding: Double)

        fun showInterest(value: Double)

        fun setStep(value: Int)

        fun setProgressValue(value: Int)

        fun onFinish()

        fun setMax(value: Int)

        fun setMin(value: Int)

        fun onCancel()

        fun setEditable(value: Boolean)

        fun setDetailsVisible(visibility: Boolean)

        fun onReset()

        fun onSave()

        fun onShowMessage(message: String)

        fun setLocked(keepLocked: Boolean)

        fun setButtonsEnabled(value: Boolean, enabled: Boolean)

        fun showAmountRange(downValue: Double, upValue: Double, visible: Boolean)

        fun showRateRange(downValue: Double, upValue: Double, visible: Boolean)

        fun setTermMonths(end: Int)

        fun showPaymentRange(downValue: Double, upValue: Double, visible: Boolean)

        fun setTermYears(end: Int)

        fun showTaxRange(downValue: Double, upValue: Double, visible: Boolean)

        fun setPeriod(end: Int)
    }
}
