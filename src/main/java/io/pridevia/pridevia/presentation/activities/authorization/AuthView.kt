/*
 * Declares the screen operations an authorization view must provide on top of ScreenCallbacks:
 * loading and progress indicators, verification, email-sent and resend-option screens that carry
 * the token and credentials, loan officer display, errors, the login form and closing the screen.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import io.pridevia.pridevia.model.LoanDetails.LoanOfficer
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface AuthView : ScreenCallbacks {

    fun showLoading()

    fun showVerification(token: String, email: String, password: String, phoneNumber: String, firstInit: Boolean)

    fun showEmailSent(token: String, email: String, password: String, firstInit: Boolean)

    fun showResendOptions(token: String, email: String, password: String, enterPhone: Boolean, firstInit: Boolean)

    fun showUser(loanOfficer: LoanOfficer)

    fun showLoginInfo(loanOfficer: LoanOfficer)

    fun showError(message: String)

    fun setProgressVisible(isVisible: Boolean)

    fun hideLoading()

    fun closeScreen()

    fun showLoginForm()
}
