/*
 * Computes loan and home-affordability figures in plain Double arithmetic, built on the
 * amortization factor i(1+i)^n/((1+i)^n−1). Annual rates are split into twelve monthly rates, and
 * terms in years become month counts. No function keeps state or calls another, so callers chain
 * the results themselves.
 */
package io.pridevia.pridevia.presentation.utils

import kotlin.math.pow

/**
 * A payment of exactly 20 counts as above the minimum.
 */
fun isAboveMinimum(desiredMonthlyPayment: Double): Boolean = desiredMonthlyPayment >= 20f

/** Calculate desired monthly payment
 *
 * @param desiredLoanAmount - desired loan amount (L)
 * @param annualPercentageRate - interest rate (APR)
 * @param loanTerm - loan term (in years)
 *
 * @return desired monthly payment (A) calculated with following formula
 *
 * A=L[r(1+r)^n]/[(1+r)^n−1]
 *
 * Calculating interest rate per month (r)
 * interest rate per year / 12
 *
 * Calculating number of months to pay for the loan (n)
 * N * 12
 *
 */
fun calculateMonthlyPayment(desiredLoanAmount: Double, annualPercentageRate: Double, loanTerm: Int): Double {
    // Example: 100000 at 0.06 over 30 years gives r 0.005, n 360 and (1.005)^360 about 6.0226, so
    // the payment is near 599.55. A zero rate makes the fraction 0/0, giving NaN.
    val r = annualPercentageRate.div(12)
    val n = (loanTerm * 12)
    val rn1r = r * (1 + r).pow(n)

    return desiredLoanAmount.times(rn1r).div((1 + r).pow(n) - 1)
}

fun calculateAffordablePrice(marketPrice: Double, apr: Double, loanTerm: Float, hoa: Double, yearlyTax: Double, yearlyInsurance: Double, loanToValue: Double): Double {
    // Months are rounded to the nearest whole, so a term of 2.5 years becomes 30 payments.
    val n = Math.round(loanTerm * 12)
    val i = apr / 12
    val i1npowN = (1 + i).pow(n)

    return (marketPrice - (hoa / 12 + yearlyTax / 12) * loanToValue) / ((i * i1npowN) / (i1npowN - 1) + hoa / 12 + yearlyTax / 12 + yearlyInsurance / 12)
}

fun calculateLoanAmount(value: Double, apr: Double, loanTerm: Float, hoa: Double, yearlyTax: Double, yearlyInsurance: Double, loanToValue: Double): Double {
    val n = Math.round(loanTerm * 12)
    val i = apr / 12
    val i1npowN = (1 + i).pow(n)
    // A loanToValue of 1 makes this zero, and the HOA and tax terms become infinite in Double
    // arithmetic.
    val twelve1LTV = (1 - loanToValue) * 12

    return value / ((i * i1npowN) / (i1npowN - 1) + hoa / twelve1LTV + yearlyTax / twelve1LTV + yearlyInsurance / 12)
}

fun calculateTotalCost(monthlyPayment: Double, loanTerm: Float, hoa: Double, yearlyTax: Double, yearlyInsurance: Double, yearsInHome: Double): Double {
    val n = Math.round(loanTerm * 12)
    val i = monthlyPayment / 12
    val i1npowN = (1 + i).pow(n)
    val twelveMonthlyPayment = (i * i1npowN) / (i1npowN - 1) + hoa / 12 + yearlyTax / 12 + yearlyInsurance / 12

    return (4 * twelveMonthlyPayment + (hoa / 12 + yearlyTax / 12)) * yearsInHome
}

/**
 * downPayment is a fraction: 0.2 on 300000 leaves 240000.
 */
fun calculateNetPrice(desiredPrice: Double, downPayment: Double): Double = desiredPrice * (1 - downPayment)

fun calculateIncreasedValue(totalCost: Double, hoa: Double, yearlyTax: Double, yearlyInsurance: Double, yearsInHome: Double, loanToValue: Double): Double {
    val twelve1LTV = (1 - loanToValue) * 12

    return totalCost + yearsInHome * (hoa / twelve1LTV + yearlyTax / twelve1LTV + yearlyInsurance / 12)
}

fun calculateDecreasedValue(totalCost: Double, hoa: Double, yearlyTax: Double, yearlyInsurance: Double, yearsInHome: Double, loanToValue: Double): Double {
    // This is the same divisor as calculateIncreasedValue, so the two results lie the same yearly
    // amount below and above totalCost.
    val twelve1LTV = 12L * (1 - loanToValue)

    return totalCost - yearsInHome * (hoa / twelve1LTV + yearlyTax / twelve1LTV + yearlyInsurance / 12)
}
