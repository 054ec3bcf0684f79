/*
 * Runs a loan calculator screen. It holds a CalculatorModel, turns text and slider input from the
 * view into model fields, asks the model to recalculate, and pushes the derived figures back to
 * the view. Nearly every overridden SliderLimits.CalculatorView callback follows the same path:
 * parse or map the input, write one field, call recalculate, then call refreshView. The mode
 * stored in the model decides whether the main slider edits loanAmount (mode 1) or payment (mode 2
 * or any other value), and initRanges sizes that slider from the starting value. Three toggle
 * flags are shared state that the panel callbacks flip and refreshView reads.
 */
package io.pridevia.pridevia.presentation.activities.calculator

import com.elvishew.xlog.XLog
import io.pridevia.pridevia.presentation.utils.StringUtils
import io.pridevia.pridevia.presentation.utils.calculateAffordablePrice
import io.pridevia.pridevia.presentation.utils.calculateDecreasedValue
import io.pridevia.pridevia.presentation.utils.calculateTotalCost
import io.pridevia.pridevia.presentation.utils.isAboveMinimum
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

class CalculatorPresenter : SliderLimits.CalculatorView {
    /**
     * Step count of the main slider, set by initAmountRange or initDownPaymentRange and exposed
     * through selectedOption. Both constructors call initRanges, so the 10000 default never
     * reaches the view.
     */
    private var sliderIndex: Int = 10000
    /**
     * The max bounds only set the step count, while the min bounds are the origin for the
     * index/value conversions.
     */
    private var maxAmount: Float = 10000f
    private var minAmount: Float = 0f
    private var maxDownPayment: Float = 10000f
    private var minDownPayment: Float = 0f

    /**
     * advancedExpanded is flipped by showResult, detailsExpanded by closeKeyboard, and
     * prepaymentEnabled by setCheckable; refreshView passes them on to the range displays.
     */
    private var advancedExpanded = false
    private var detailsExpanded = false
    private var prepaymentEnabled = false
    private lateinit var view: SliderLimits.CalculatorCallback
    private var calculatorInfo: CalculatorModel = CalculatorModel()

    /**
     * The single number is the loan amount in mode 1 and the payment otherwise. initRanges must
     * read that value before refreshView positions the slider, and recalculate must fill the
     * derived fields before refreshView reads them.
     */
    constructor(view: SliderLimits.CalculatorCallback, value: Float, mode: Int) {
        this.view = view
        calculatorInfo.mode = mode
        when (mode) {
            MODE_AMOUNT -> calculatorInfo.loanAmount = value.toDouble()
            MODE_DOWNPAYMENT -> calculatorInfo.payment = value.toDouble()
            else -> calculatorInfo.payment = value.toDouble()
        }
        initRanges()
        resetToggles()
        calculatorInfo.recalculate()
        refreshView()
        this.view.setLocked(false)
        this.view.setDetailsVisible(false)
    }

    /**
     * Adopts an existing model with its mode and values unchanged. This constructor does not call
     * resetDefaults or refreshView; figures first reach the view when onShown runs.
     */
    constructor(view: SliderLimits.CalculatorCallback, calculatorInfo: CalculatorModel) {
        this.view = view
        this.calculatorInfo = calculatorInfo
        initRanges()
        this.calculatorInfo.recalculate()
        view.setLocked(false)
        view.setDetailsVisible(false)

    }

    /**
     * Applies typed percentage text as the down payment percentage, capped at 99.99. For example,
     * text that parses to 120 is stored as 99.99. Unparseable text is only logged.
     */
    private fun setDownPaymentPercentText(downPayment: String?) {
        try {
            var downpayment = StringUtils.parsePercent(downPayment!!)
            if (downpayment > DOWNPAYMENT_MAX)
                downpayment = DOWNPAYMENT_MAX
            applyDownPayment(downpayment.toDouble())
        } catch (e: ParseException) {
            XLog.tag(TAG).e("Wrong downPayment value:$downPayment")
        }
    }

    /**
     * Caps the amount at 99.99% of the loan amount; a 200000 loan gives a cap of 199980. In mode 1
     * the amount becomes a percentage, so 40000 of 200000 gives 20.0. In mode 2 the amount goes to
     * adjustForDownPaymentAmount. Any other mode parses the text and then does nothing with it.
     */
    private fun setDownPaymentAmountText(downPayment: String?) {
        try {
            var downpayment = StringUtils.parseMoney(downPayment!!)
            val maxpayment =
                calculatorInfo.loanAmount * DOWNPAYMENT_MAX / 100
            if (downpayment > maxpayment)
                downpayment = maxpayment
            when (calculatorInfo.mode) {
                MODE_AMOUNT -> applyDownPayment(100 * downpayment / calculatorInfo.loanAmount)
                MODE_DOWNPAYMENT -> adjustForDownPaymentAmount(downpayment)
            }
        } catch (e: ParseException) {
            XLog.tag(TAG).e("Wrong downPayment value:$downPayment")
        }
    }

    private fun resetToggles() {
        calculatorInfo.resetDefaults()
        advancedExpanded = false
        detailsExpanded = false
        prepaymentEnabled = false
    }

    /**
     * Sizes the payment slider: the max is 2·payment − 250, raised to 2·payment when that falls
     * below 500. For payment 1000 the max is 1750, the indexes are 5 and 35, and sliderIndex is
     * 30. For payment 300 the max becomes 600, giving 12 − 5 = 7 steps.
     */
    private fun initDownPaymentRange() {
        minDownPayment = DOWNPAYMENT_MIN.toFloat()
        maxDownPayment = (2 * calculatorInfo.payment - DOWNPAYMENT_MIN).toFloat()
        if (maxDownPayment < DOWNPAYMENT_MIN * 2) maxDownPayment = (2 * calculatorInfo.payment).toFloat()
        val minIdx = minDownPayment / DOWNPAYMENT_STEP
        val maxIdx = maxDownPayment / DOWNPAYMENT_STEP
        sliderIndex = Math.round(maxIdx - minIdx)
    }

    /**
     * For loanAmount 200000 the max is 375000, the indexes are 25 and 375, and sliderIndex is 350.
     * Below 37500 the max doubles the amount instead.
     */
    private fun initAmountRange() {
        minAmount = AMOUNT_MIN.toFloat()
        maxAmount = (2 * calculatorInfo.loanAmount - AMOUNT_MIN).toFloat()
        if (maxAmount < AMOUNT_MIN * 2) maxAmount = (2 * calculatorInfo.loanAmount).toFloat()
        val minIdx = minAmount / AMOUNT_STEP
        val maxIdx = maxAmount / AMOUNT_STEP
        sliderIndex = Math.round(maxIdx - minIdx)
    }

    /**
     * Any mode other than 1 sizes the payment range, the same as mode 2.
     */
    private fun initRanges() {
        when (calculatorInfo.mode) {
            MODE_AMOUNT -> initAmountRange()
            MODE_DOWNPAYMENT -> initDownPaymentRange()
            else -> initDownPaymentRange()
        }
    }

    /**
     * Reads the model and the toggle flags and writes only to the view. Callers must call
     * recalculate first, except adjustForDownPaymentAmount's first branch, which sets the derived
     * fields itself.
     */
    private fun refreshView() {
        val targetProgress = when (calculatorInfo.mode) {
            MODE_AMOUNT -> amountToIndex(calculatorInfo.loanAmount)
            MODE_DOWNPAYMENT -> downPaymentToIndex(calculatorInfo.payment)
            else -> downPaymentToIndex(calculatorInfo.payment)
        }
        view.setStep(targetProgress)
        view.showTax(calculatorInfo.payment)
        view.showAmount(calculatorInfo.loanAmount)
        view.showInterest(calculatorInfo.remainder)
        // When isAboveMinimum holds for the down payment percentage, the view's buttons are
        // disabled.
        val isBlockedChange: Boolean =
            isAboveMinimum(calculatorInfo.downPaymentPercent)
        view.setButtonsEnabled(!isBlockedChange, advancedExpanded)

        val rate = calculatorInfo.interestRate
        // The max is rate × loanAmount / 1200; for example, 1.2 on 200000 gives 200.
        val rateMax = calculatorInfo.interestRate * calculatorInfo.loanAmount / 1200
        view.showRateRange(rate, rateMax, advancedExpanded)

        val tax = calculatorInfo.feeRate.toDouble()
        val taxMax = tax * calculatorInfo.loanAmount / 1200
        view.showTaxRange(tax, taxMax, advancedExpanded)

        var hoa: Double =
            calculatorInfo.taxRate
        // Whenever isAboveMinimum is true for the down payment percentage, this range is shown as
        // zero, whatever taxRate holds.
        if (isAboveMinimum(calculatorInfo.downPaymentPercent)) hoa = 0.0
        val hoaMax = hoa * calculatorInfo.monthlyValue / 1200
        view.showAmountRange(hoa, hoaMax, advancedExpanded)

        view.showRate(calculatorInfo.monthlyValue)
        // Passes years, not months: 360 becomes 30.
        view.setTermMonths(calculatorInfo.termMonths / 12)

        val monthly = calculatorInfo.miscRate
        view.showPayment(monthly)
        view.setEditable(prepaymentEnabled)

        // Each rate slider below uses the same min, max and step constant as its slider callback
        // (setCount, setTitleRes, setSelection, setColor, setHint), so positions and values map
        // back and forth up to rounding.
        val sliderprogress0 = valueToIndex(
            calculatorInfo.interestRate,
            0.0,
            2.5,
            SliderLimits.CEILING_SMALL
        )
        view.setTermYears(sliderprogress0)

        val sliderprogress1 = valueToIndex(
            calculatorInfo.feeRate.toDouble(),
            0.0,
            2.0,
            SliderLimits.FLOOR_SMALL
        )
        view.setProgressValue(sliderprogress1)

        val sliderprogress2 = valueToIndex(
            calculatorInfo.taxRate,
            0.0,
            2.5,
            SliderLimits.DEFAULT_SMALL
        )
        view.setPeriod(sliderprogress2)

        val sliderprogress4 = valueToIndex(
            calculatorInfo.miscRate,
            0.01f.toDouble(),
            10.0,
            SliderLimits.CEILING_MEDIUM
        )
        view.setMax(sliderprogress4)

        view.showPaymentRange(
            calculatorInfo.downPaymentPercent,
            calculatorInfo.loanAmount * calculatorInfo.downPaymentFraction,
            detailsExpanded
        )
        val sliderprogress5 = valueToIndex(
            calculatorInfo.downPaymentPercent,
            0.0,
            DOWNPAYMENT_MAX.toDouble(),
            SliderLimits.CEILING_LARGE
        )
        view.setMin(sliderprogress5)
    }

    // Maps a value within [min, max] to a slider position out of the given number of steps.
    private fun valueToIndex(value: Double, min: Double, max: Double, steps: Int): Int {
        // Rounds to the nearest step without clamping, so values outside [min, max] give indexes
        // outside 0..steps. For example, 1.25 in 0..2.5 with 100 steps gives 50.
        val idx = Math.round((value - min) * steps / (max - min))
        return idx.toInt()
    }

    private fun downPaymentToIndex(payment: Double): Int {
        // Truncates rather than rounds: payment 1000 gives (1000 − 250) / 50 = 15.
        return ((payment - minDownPayment) / DOWNPAYMENT_STEP).toInt()
    }

    private fun amountToIndex(payment: Double): Int {
        // loanAmount 200000 gives (200000 − 25000) / 1000 = 175.
        return ((payment - minAmount) / AMOUNT_STEP).toInt()
    }

    /**
     * Shared by the percentage paths, so the model recalculates before every refresh.
     */
    private fun applyDownPayment(percent: Double) {
        calculatorInfo.downPaymentPercent = percent
        calculatorInfo.recalculate()
        refreshView()
    }

    private fun indexToDownPayment(index: Int): Double {
        // Inverse of downPaymentToIndex: index 15 gives 250 + 15·50 = 1000.0.
        return (minDownPayment + index * DOWNPAYMENT_STEP).toDouble()
    }

    private fun indexToAmount(index: Int): Double {
        return (minAmount + index * AMOUNT_STEP).toDouble()
    }

    /**
     * Inverse of valueToIndex without rounding: index 50 of 100 steps over 0..2.5 gives 1.25.
     */
    private fun indexToValue(index: Int, min: Double, max: Double, steps: Int): Double {
        return min + index * (max - min) / steps
    }

    // Recomputes price and payment so that the entered down payment amount fits the current payment.
    private fun adjustForDownPaymentAmount(downpayment: Double) {
        // Tries three cases in order. The first is a price computed with a tax argument of 0, used
        // when it is at most 4 times the down payment.
        val affordablePrice = calculateAffordablePrice(
            calculatorInfo.payment,
            calculatorInfo.miscFraction,
            calculatorInfo.termYears.toFloat(),
            calculatorInfo.interestFraction,
            calculatorInfo.feeFraction,
            0.0,
            downpayment
        )
        val priceToDownPaymentRatio = affordablePrice / downpayment

        // For example, a 50000 down payment with a 150000 price gives ratio 3, so the percentage
        // is 25 and loanAmount is 200000. A zero down payment makes the ratio infinite or NaN,
        // which skips this branch.
        if (priceToDownPaymentRatio <= ADJUST_FACTOR_DOWNPAYMENT) {
            calculatorInfo.downPaymentPercent =
                100 * downpayment / (affordablePrice + downpayment)
            // This branch sets the derived fields directly and refreshes without recalculate.
            calculatorInfo.monthlyValue = affordablePrice
            calculatorInfo.loanAmount = affordablePrice + downpayment
            calculatorInfo.downPaymentPercent =
                100 * downpayment / calculatorInfo.loanAmount
            calculatorInfo.remainder = calculateDecreasedValue(
                calculatorInfo.payment,
                calculatorInfo.interestFraction, calculatorInfo.feeFraction,
                calculatorInfo.taxRateFraction, calculatorInfo.monthlyValue,
                calculatorInfo.downPaymentFraction
            )
            refreshView()
            return
        }
        // The second case repeats the price calculation with taxRateFraction included.
        val affordablePriceWithTax = calculateAffordablePrice(
            calculatorInfo.payment,
            calculatorInfo.miscFraction,
            calculatorInfo.termYears.toFloat(),
            calculatorInfo.interestFraction,
            calculatorInfo.feeFraction,
            calculatorInfo.taxRateFraction,
            downpayment
        )
        val priceWithTaxToDownPaymentRatio = affordablePriceWithTax / downpayment

        // With tax, a ratio above 4 applies the percentage: 40000 against 200000 gives
        // 100·40000/240000 ≈ 16.67.
        if (priceWithTaxToDownPaymentRatio > ADJUST_FACTOR_DOWNPAYMENT) {
            applyDownPayment(100 * downpayment / (affordablePriceWithTax + downpayment))
            return
        }
        // Otherwise the payment itself is recomputed from the down payment, and the price is
        // derived again from that new payment.
        val payment = calculateTotalCost(
            calculatorInfo.miscFraction, calculatorInfo.termYears.toFloat(),
            calculatorInfo.interestFraction, calculatorInfo.feeFraction, 0.0, downpayment
        )
        val bruttoMonthly = calculateAffordablePrice(
            payment,
            calculatorInfo.miscFraction, calculatorInfo.termYears.toFloat(),
            calculatorInfo.interestFraction, calculatorInfo.feeFraction, 0.0, downpayment
        )
        // The payment is stored before applyDownPayment so that its recalculate uses the new
        // value.
        calculatorInfo.payment = payment
        applyDownPayment(100 * downpayment / (bruttoMonthly + downpayment))
    }

    /**
     * Routes the text by unit: percentage text and money text take different paths.
     */
    override fun showTextField(text: String, isPercent: Boolean) {
        XLog.tag(TAG).d("onDownPaymentTextUpdated $text isPercent $isPercent")
        if (isPercent) {
            setDownPaymentPercentText(text)
        } else {
            setDownPaymentAmountText(text)
        }
    }

    /**
     * Parses the text with the default locale after removing "%", so "1,5%" reads as 1.5 in a
     * comma-decimal locale. Only values in 0..2.5 inclusive reach interestRate; other values are
     * dropped silently and parse failures are logged.
     */
    override fun showMessage(progressText: String, fromUser: Boolean) {
        try {
            val df = NumberFormat.getNumberInstance(Locale.getDefault()) as DecimalFormat
            val propertyTaxes =
                df.parse(progressText!!.replace("%", "")).toFloat()
            if (propertyTaxes in 0.0f..2.5f) {
                calculatorInfo.interestRate = propertyTaxes.toDouble()
                calculatorInfo.recalculate()
                refreshView()
            }
        } catch (e: ParseException) {
            XLog.tag(TAG).e("Wrong propertyTaxes value:$progressText")
        }
    }

    /**
     * Same parsing as showMessage, but it writes taxRate and accepts 0..2.5.
     */
    override fun showError(text: String, fromUser: Boolean) {
        try {
            val df = NumberFormat.getNumberInstance(Locale.getDefault()) as DecimalFormat
            val mortgageInsurance =
                df.parse(text!!.replace("%", "")).toFloat()
            if (mortgageInsurance in 0.0f..2.5f) {
                calculatorInfo.taxRate = mortgageInsurance.toDouble()
                calculatorInfo.recalculate()
                refreshView()
            }
        } catch (e: ParseException) {
            XLog.tag(TAG).e("Wrong MortgageInsurance value:$text")
        }
    }

    /**
     * Same parsing, but it writes feeRate and accepts only 0..2.0.
     */
    override fun showLabel(text: String, fromUser: Boolean) {
        try {
            val df = NumberFormat.getNumberInstance(Locale.getDefault()) as DecimalFormat
            val feeRate =
                df.parse(text!!.replace("%", "")).toFloat()
            if (feeRate in 0.0f..2.0f) {
                calculatorInfo.feeRate = feeRate.toDouble()
                calculatorInfo.recalculate()
                refreshView()
            }
        } catch (e: ParseException) {
            XLog.tag(TAG).e("Wrong HomeownersInsurance value:$text")
        }
    }

    /**
     * Accepts 0..10 for miscRate, which includes values below the 0.01 floor used by the slider
     * mapping.
     */
    override fun setHeading(value: String) {
        XLog.tag(TAG).d("onInterestRateTextUpdated $value")
        try {
            val df = NumberFormat.getNumberInstance(Locale.getDefault()) as DecimalFormat
            val rate = df.parse(value!!.replace("%", "")).toFloat()
            if (rate in 0.0f..10.0f) {
                calculatorInfo.miscRate = rate.toDouble()
                calculatorInfo.recalculate()
                refreshView()
            }
        } catch (e: ParseException) {
            XLog.tag(TAG).e("Wrong InterestRate value:$value")
        }
    }

    /**
     * Each slider callback converts its position with the same bounds refreshView uses to place
     * that slider.
     */
    override fun setTitleRes(progress: Int) {
        calculatorInfo.feeRate = indexToValue(
            progress, 0.0, 2.0, SliderLimits.FLOOR_SMALL
        )
        calculatorInfo.recalculate()
        refreshView()
    }

    /**
     * Maps the position onto 0..99.99 percent.
     */
    override fun setHint(progress: Int) {
        calculatorInfo.downPaymentPercent = indexToValue(
            progress, 0.0, DOWNPAYMENT_MAX.toDouble(), SliderLimits.CEILING_LARGE
        )
        calculatorInfo.recalculate()
        refreshView()
    }

    override fun setCount(progress: Int) {
        calculatorInfo.interestRate = indexToValue(
            progress, 0.0, 2.5, SliderLimits.CEILING_SMALL
        )
        calculatorInfo.recalculate()
        refreshView()
    }

    /**
     * The lowest position maps to 0.01, not 0.
     */
    override fun setColor(howfar: Int) {
        val monthlyMortgageInsurance = indexToValue(
            howfar, 0.01f.toDouble(), 10.0, SliderLimits.CEILING_MEDIUM
        )
        calculatorInfo.miscRate = monthlyMortgageInsurance
        calculatorInfo.recalculate()
        refreshView()
    }

    /**
     * Turning the option on takes effect only while details are expanded; turning it off always
     * applies.
     */
    override fun setCheckable(checked: Boolean) {
        if (detailsExpanded || !checked) {
            prepaymentEnabled = checked
            view.setEditable(checked)
        }
    }

    override fun setSelected(visible: Boolean) {}

    override fun setSelection(long: Int) {
        val mortgageInsurance = indexToValue(long, 0.0, 2.5, SliderLimits.DEFAULT_SMALL)
        calculatorInfo.taxRate = mortgageInsurance
        calculatorInfo.recalculate()
        refreshView()
    }

    /**
     * Collapsing the advanced panel calls onSave, onFinish and onCancel in that order before the
     * refresh.
     */
    override fun showResult() {
        advancedExpanded = !advancedExpanded
        view.setDetailsVisible(advancedExpanded)
        if (!advancedExpanded) {
            view.onSave()
            view.onFinish()
            view.onCancel()
        }
        refreshView()
    }

    override fun onDone() {
        // The link comes entirely from the model's toShareUrl; the presenter only logs it and
        // hands it to the view.
        val url = calculatorInfo.toShareUrl()
        XLog.tag(TAG).d("Created link: $url")
        view.onShowMessage(url)
    }

    /**
     * Option 0 sets 120 months, option 1 sets 180, and any other value sets 360, which the view
     * shows as 10, 15 or 30 years.
     */
    override fun setIcon(option: Int){
        val months: Int
        months = if (option == 0) {
            120
        } else if (option == 1) {
            180
        } else if (option == 2) {
            360
        } else {
            360
        }
        calculatorInfo.termMonths = months
        calculatorInfo.recalculate()
        refreshView()
    }

    override fun onShown() {
        refreshView()
    }

    /**
     * Collapsing the details turns off an active prepayment through onRefresh and clears the flag
     * before onReset runs.
     */
    override fun closeKeyboard() {
        detailsExpanded = !detailsExpanded
        view.setLocked(detailsExpanded)
        if (!detailsExpanded) {
            if (prepaymentEnabled) {
                view.onRefresh()
                prepaymentEnabled = false
            }
            view.onReset()
        }
        refreshView()
    }

    /**
     * The ratio is truncated to a slider index: 15.9 becomes 15, which gives payment 1000 in mode
     * 2. Modes other than 1 and 2 change nothing but still recalculate.
     */
    override fun showAmountValue(ratio: Double) {
        when (calculatorInfo.mode) {
            MODE_AMOUNT -> calculatorInfo.loanAmount =
                indexToAmount(ratio.toInt())
            MODE_DOWNPAYMENT -> calculatorInfo.payment =
                indexToDownPayment(ratio.toInt())
        }
        calculatorInfo.recalculate()
        refreshView()
    }

    /**
     * This callback and the next two deliberately do nothing.
     */
    override fun onHidden() {
    }

    override fun setLoading(triggered: Boolean) {
    }

    override fun setContentVisible(visible: Boolean) {
    }

    /**
     * Reports the main slider's step count, not the current position.
     */
    override val selectedOption: Int get() {
        return sliderIndex
    }

    companion object {
        /**
         * The log tag is taken from SliderLimits, not from this class.
         */
        private val TAG = SliderLimits::class.java.simpleName

        private const val MODE_AMOUNT = 1
        private const val MODE_DOWNPAYMENT = 2
        private const val AMOUNT_MIN = 25000.0f
        private const val AMOUNT_STEP = 1000.0f
        private const val DOWNPAYMENT_MIN = 250.0f
        private const val DOWNPAYMENT_STEP = 50.0f
        /**
         * Upper limit for the down payment percentage, used for clamping text and for the slider
         * mapping.
         */
        private const val DOWNPAYMENT_MAX = 99.99f
        /**
         * Price-to-down-payment ratio that separates the three cases in
         * adjustForDownPaymentAmount.
         */
        private const val ADJUST_FACTOR_DOWNPAYMENT = 4.0
    }
}
