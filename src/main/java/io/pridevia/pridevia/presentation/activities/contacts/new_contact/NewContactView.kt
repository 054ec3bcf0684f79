/*
 * Declares what a presenter can do to the contact screen: fill and enable form fields, toggle the
 * lead, borrower, co-borrower, agent and invitation sections, show roles, contacts and invitees,
 * and report progress, messages and errors. NewContactBasePresenter holds one of these as its view
 * for subclasses to drive, and setContactMode receives a ContactMode value.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact

import android.content.Context
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.model.LeadInfo
import io.pridevia.pridevia.model.Loan.LoanPurpose
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.entities.user.User.UserRole
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions

interface NewContactView {
    fun setLoadingIndicator(isLoading: Boolean)

    fun setFormEnabled(isEnabled: Boolean)

    fun setAccountSelectorVisible(isVisible: Boolean)

    /**
     * The context is nullable, so callers must handle its absence.
     */
    fun getContext(): Context?

    fun setFieldsEnabled(enableFields: Boolean, enableLoanPurpose: Boolean)

    /**
     * Takes an Android resource id for the title text, as both ids in showMessage do.
     */
    fun showProgressTitle(titleResId: Int)

    fun setInviteCheckboxVisible(isVisible: Boolean)

    fun setInviteVisible(isVisible: Boolean)

    fun setLoanPurposeEnabled(isEnabled: Boolean)

    fun setRoleEnabled(isEnabled: Boolean)

    fun setLastNameText(name: String?)

    fun showRoles(roleList: List<UserRole>, selectedRole: UserRole?)

    fun showContact(user: User, isFirstNameEnabled: Boolean, isValidationEnabled: Boolean, isAgent: Boolean)

    /**
     * The list may hold null entries.
     */
    fun showInvitees(invitees: List<UserWithInvitationOptions?>, numMissingMobile: Int)

    fun setBusy(isBusy: Boolean)

    fun setEmailText(text: String?)

    fun showMessage(titleResId: Int, messageResId: Int)

    fun showLead(lead: LeadInfo?)

    fun showBorrower(borrower: Borrower?, isFirstNameEnabled: Boolean)

    fun showValidationError()

    /**
     * Accepts null, unlike the loan purpose the base presenter stores, which is never null.
     */
    fun setLoanPurpose(purpose: LoanPurpose?)

    fun setContactMode(mode: ContactMode?)

    fun showTitle(title: String?)

    fun showError(throwable: Throwable)

    fun setPhoneText(text: String?)

    fun setSubmitEnabled(isEnabled: Boolean)

    fun showEmailError(error: String?)

    fun finish()

    fun setInviteCheckboxChecked(isChecked: Boolean)

    fun setInviteChecked(isChecked: Boolean)

    fun setFirstNameText(text: String?)

    fun setDeleteVisible(isVisible: Boolean)

    fun setContactRole(role: UserRole?)

    fun setAgentFieldsVisible(isVisible: Boolean)

    fun showBorrowers(borrowers: MutableList<Borrower>?)

    fun setCoBorrowerOptionVisible(isVisible: Boolean)

    fun setLeadSectionVisible(isVisible: Boolean)

    fun setCoBorrowerListVisible(isVisible: Boolean)

    fun onResumed()

}
