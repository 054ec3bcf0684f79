/*
 * Adds messages, an empty state, and showing or hiding single notification items to the screen
 * callbacks.
 */
package io.pridevia.pridevia.presentation.fragments.loanstatus

import io.pridevia.pridevia.model.Notification
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface LoanStatusView : ScreenCallbacks {
    fun showMessage(message: String)
    fun showEmpty()
    fun showLoanItem(folder: Notification)
    fun hideLoanItem(folder: Notification)
}
