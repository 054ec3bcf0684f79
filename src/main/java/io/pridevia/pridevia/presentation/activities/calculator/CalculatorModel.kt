package io.pridevia.pridevia.presentation.activities.calculator

import android.os.Parcel
import android.os.Parcelable
import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.presentation.utils.calculateDecreasedValue
import io.pridevia.pridevia.presentation.utils.calculateIncreasedValue
import io.pridevia.pridevia.presentation.utils.calculateLoanAmount
import io.pridevia.pridevia.presentation.utils.calculateMonthlyPayment
import io.pridevia.pridevia.presentation.utils.calculateNetPrice
import io.pridevia.pridevia.presentation.utils.isAboveMinimum
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * Data definition with default values and a method to calculate it
 */
class CalculatorModel : Parcelable {

    /**
     * The model is used for two cases, either taking the loan amount
     * and calculating the payment (mode 1) or given a payment calculating
     * the loan amount (any other mode).
     */
    var mode: Int = 0
    var loanAmount: Double = 0.toDouble()
    /**
     * The loan payment for a month
     */
    var payment: Double = 0.toDouble()
    /**
     * This is the percent that the user will pay upfront.
     */
    var downPaymentPercent: Double = 0.toDouble()
    var interestRate: Double = 0.toDouble()
    var feeRate: Double = 0.toDouble()
    var taxRate: Double = 0.toDouble()
    /**
     * The loan term in months
     */
    var termMonths: Int = 0
    var miscRate: Double = 0.toDouble()
    var remainder: Double = 0.toDouble()
    var monthlyValue: Double = 0.toDouble()

    /**
     * Percent fields are stored on a 0–100 scale and read as fractions, e.g. 20.0 gives 0.2.
     */
    val downPaymentFraction: Double
        get() = downPaymentPercent / 100

    val interestFraction: Double
        get() = interestRate / 100

    val feeFraction: Double
        get() = feeRate / 100

    val miscFraction: Double
        get() = miscRate / 100

    val taxRateFraction: Double
        get() = taxRate / 100

    /**
     * Integer division drops partial years, e.g. 360 gives 30 and 366 also gives 30.
     */
    val termYears: Int
        get() = termMonths / 12

    constructor() {
        resetDefaults()
    }

    /**
     * This constructor does not call resetDefaults. remainder and monthlyValue stay 0 until
     * recalculate runs.
     */
    constructor(mode: Int, loanAmount: Double, payment: Double,
                downPaymentPercent: Double, interestRate: Double,
                feeRate: Double, taxRate: Double, termMonths: Int,
                miscRate: Double) {
        this.mode = mode
        this.loanAmount = loanAmount
        this.payment = payment
        this.downPaymentPercent = downPaymentPercent
        this.interestRate = interestRate
        this.feeRate = feeRate
        this.taxRate = taxRate
        this.termMonths = termMonths
        this.miscRate = miscRate
    }

    /**
     * Builds a calculator link carrying the current values
     *
     * @return the link as a String
     */
    fun toShareUrl(): String {
        val type = if (mode == 1) "hp" else "mp"

        // Locale.US fixes '.' as the decimal mark. The patterns drop grouping and trailing zeros,
        // e.g. 20.0 gives "20" and 4.5 gives "4.5".
        val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
        formatter.applyPattern("0.#####")
        // Payment and amount keep up to seven decimals; the rates keep five.
        val bigFormatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
        bigFormatter.applyPattern("0.#######")

        // Keys are filled in argument order: hoi takes feeRate, mi takes taxRate, tr takes
        // termMonths and ir takes miscRate. Reordering either list changes what each key carries.
        return String.format(
            Locale.US,
            TenantConfig.baseUrl + "/calculator?t=%s&mp=%s&hp=%s&dp=%s&pt=%s" + "&hoi=%s&mi=%s&tr=%d&ir=%s",
            type,
            bigFormatter.format(payment),
            bigFormatter.format(loanAmount),
            formatter.format(downPaymentPercent),
            formatter.format(interestRate),
            formatter.format(feeRate),
            formatter.format(taxRate),
            termMonths,
            formatter.format(miscRate)
        )
    }

    /**
     * Loan amount is known so calculate the payment.
     */
    private fun calculatePayment() {
        // The tax rate only applies while the down payment is not above the minimum
        val pmiFlat = if (isAboveMinimum(downPaymentPercent)) 0.0 else taxRateFraction

        // monthlyValue must be set first, because both steps below read it.
        monthlyValue = calculateNetPrice(loanAmount, downPaymentFraction)

        // First calculate remainder
        remainder = calculateMonthlyPayment(
            monthlyValue, miscFraction,
            termYears
        )
        // finally compute payment using parameters
        payment = calculateIncreasedValue(
            remainder, interestFraction,
            feeFraction, pmiFlat, monthlyValue, downPaymentFraction
        )
    }

    /**
     * Payment is known so calculate the loan amount.
     */
    private fun calculateAmount() {
        // The tax rate only applies while the down payment is not above the minimum
        val pmiFlat = if (isAboveMinimum(downPaymentPercent)) 0.0 else taxRateFraction

        // This must run before loanAmount and remainder, since both read it.
        monthlyValue = calculateLoanAmount(
            payment, miscFraction,
            termYears.toFloat(), interestFraction, feeFraction,
            pmiFlat, downPaymentFraction
        )
        // Scales the financed part back to the full amount, e.g. 240000 with 20% down gives
        // 300000. A down payment of 100 divides by zero.
        loanAmount = 100 * monthlyValue / (100 - downPaymentPercent)
        remainder = calculateDecreasedValue(
            payment, interestFraction,
            feeFraction, pmiFlat, monthlyValue, downPaymentFraction
        )
    }

    /**
     * Recalculates either amount or payment depending on mode selected
     */
    fun recalculate() {
        // Only mode 1 derives the payment; every other mode derives the amount.
        if (mode == 1) {
            calculatePayment()
        } else {
            calculateAmount()
        }
    }

    /**
     * Leaves mode, loanAmount and payment untouched, so the no-arg constructor keeps them at 0.
     */
    fun resetDefaults() {
        downPaymentPercent = 20.0
        miscRate = 4.5
        termMonths = 360
        taxRate = 0.5
        feeRate = 0.25
        interestRate = 1.0
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the Parcel constructor field for field, across all 11 values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.mode)
        dest.writeDouble(this.loanAmount)
        dest.writeDouble(this.payment)
        dest.writeDouble(this.downPaymentPercent)
        dest.writeDouble(this.interestRate)
        dest.writeDouble(this.feeRate)
        dest.writeDouble(this.taxRate)
        dest.writeInt(this.termMonths)
        dest.writeDouble(this.miscRate)
        dest.writeDouble(this.remainder)
        dest.writeDouble(this.monthlyValue)
    }

    protected constructor(`in`: Parcel) {
        this.mode = `in`.readInt()
        this.loanAmount = `in`.readDouble()
        this.payment = `in`.readDouble()
        this.downPaymentPercent = `in`.readDouble()
        this.interestRate = `in`.readDouble()
        this.feeRate = `in`.readDouble()
        this.taxRate = `in`.readDouble()
        this.termMonths = `in`.readInt()
        this.miscRate = `in`.readDouble()
        this.remainder = `in`.readDouble()
        this.monthlyValue = `in`.readDouble()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalculatorModel> = object : Parcelable.Creator<CalculatorModel> {
            override fun createFromParcel(source: Parcel): CalculatorModel {
                return CalculatorModel(source)
            }

            override fun newArray(size: Int): Array<CalculatorModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
