/*
 * Checks under Robolectric that calculateMonthlyPayment gives 599.55 a month, within a cent, for
 * 100,000 at 6% over 30 years.
 */
package io.pridevia.pridevia.presentation.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoanCalculatorTest {

    @Test
    fun monthlyPaymentOfAThirtyYearLoan() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("io.pridevia.colonialinternacional", context.packageName)

        // The annuity formula gives this: 0.5% a month over 360 months, 100000 × 0.005 / (1 −
        // 1.005^−360) ≈ 599.55.
        assertEquals(599.55, calculateMonthlyPayment(100000.0, 0.06, 30), 0.01)
    }
}
