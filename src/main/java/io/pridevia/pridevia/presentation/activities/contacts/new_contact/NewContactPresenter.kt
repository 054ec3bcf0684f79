/*
 * Declares what the contact screen can ask of its presenter: setters for form fields and flags,
 * click and lifecycle callbacks, and a bundle round-trip through getState and restoreState.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact

import android.os.Bundle
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.model.Loan.LoanPurpose
import io.pridevia.pridevia.domain.user.InviteUserModel
import io.pridevia.pridevia.domain.entities.user.User.UserRole
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface NewContactPresenter : ScreenCallbacks {
    fun onDetach()
    fun showLoading()
    fun hideLoading()
    fun onCancelClicked()
    fun onSaveClicked()
    fun onSubmitted()
    fun onNextClicked()
    /**
     * Takes a bundle built by getState; NewContactBasePresenter requires it non-null and rebuilds
     * the mode from it as well.
     */
    fun restoreState(state: Bundle?)
    fun setRole(role: UserRole?)
    fun setBorrower(borrower: Borrower?)
    fun selectLoanPurpose(loanPurpose: LoanPurpose?)
    fun showInviteOptions(mail: Boolean, sms: Boolean, model: InviteUserModel?)
    fun setEmail(email: String?)
    fun setLoaded(isLoaded: Boolean)
    fun setPhone(phone: String?)
    fun setLastName(lastName: String?)
    fun setInviteEnabled(inviteEnabled: Boolean)
    fun setFirstName(firstName: String?)
    fun getState(): Bundle
    fun setValid(isValid: Boolean)
    fun setBusy(isBusy: Boolean)

}
