/*
 * Declares the callbacks an authorization screen's presenter side exposes: title, loading and
 * button state, success or registration with email, password and cognitoId, an SMS request with an
 * optional default phone, loan officer and loan details, a passcode prompt, and a loan list with
 * an empty state that can be shown or hidden.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.content.Context
import io.pridevia.pridevia.model.LoanDetails
import io.pridevia.pridevia.model.LoanDetails.LoanOfficer

interface AuthPresenter {

    fun showTitle(title: String)

    fun showSuccess(email: String, password: String, cognitoId: String)

    fun setLoading(isLoading: Boolean)

    fun setButtonsEnabled(isEnabled: Boolean, enableManualForm: Boolean)

    fun showConfirm()

    fun showUserDetails(loanOfficer: LoanOfficer)

    fun showSmsRequest(email: String, password: String, cognitoId: String, defaultPhone: String?)

    fun showRegistration(email: String, password: String, cognitoId: String)

    fun showLoanDetails(loanDetails: LoanDetails)

    fun showLoanDetailsState(loanDetails: LoanDetails, isActive: Boolean)

    fun showPasscode()

    fun getContext(): Context

    fun showLoans(loans: List<LoanOfficer>)

    fun hideEmptyState()

    fun showEmptyState()
}
