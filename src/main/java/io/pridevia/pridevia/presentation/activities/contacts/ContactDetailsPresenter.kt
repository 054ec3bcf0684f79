/*
 * Presents one contact's details. The user comes from the constructor or from a Bundle under
 * KEY_USER, and getState writes it back under the same key. onShown creates the disposable
 * container and pushes the user to the view together with visibility and enabled flags. Those
 * flags and both invitation flags depend on the current app user mode. updateUser and restoreState
 * recompute the same flags. onHidden needs onShown to have run first. The remaining callbacks
 * mostly forward the user to a view method.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.os.Bundle
import android.text.TextUtils
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.MainActivity

class ContactDetailsPresenter: ContactsPresenter {

    private var view: ContactsView

    private var disposables: CompositeDisposable ?= null

    private var user: User ?= null

    constructor(view: ContactsView, user: User) {
        this.view = view
        this.user = user
    }

    constructor(view: ContactsView, savedState: Bundle) {
        this.view = view
        // getParcelable gives null when the key is absent, and onShown dereferences the user with
        // !!.
        this.user = savedState.getParcelable(KEY_USER)
    }

    override fun getState(): Bundle {
        val state = Bundle()
        state.putParcelable(KEY_USER, user)
        return state
    }

    override fun onHidden() {
        disposables!!.dispose()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            user = it.getParcelable(KEY_USER)
        }
        // The user is re-read only when a bundle is given; otherwise the current one is shown
        // again.
        view.updateBorrower(user, isInvitableByCurrentUser(user), isLenderInvitable(user))
    }

    override fun onCancel() {
        // Requires the user to be a LenderSummary with a non-null selfRegistrationLink.
        val user = this.user as LenderSummary?
        val linkSource = user!!.selfRegistrationLink!!

        val url = if (linkSource.startsWith("http"))
            linkSource
        else
            "https://" + linkSource

        val text: String

        // Borrower mode fills the template with the contact's name and company; other modes use
        // the name and the app label.
        if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_BORROWER) {
            text = view.viewContext!!.getString(R.string.send_link_text, this.user!!.getFullName(), this.user!!.companyName, url)
        } else {
            text = view.viewContext!!.getString(R.string.send_link_text_from_lender, this.user!!.getFullName(), view.viewContext!!.getString(R.string.app_label), url)
        }

        view.showMessage(text)
    }

    override fun onContinue() {
        view.addBorrower(user)
    }

    override fun onShown() {
        disposables = CompositeDisposable()

        view.setCoBorrowerVisible(AppConfig.isCoBorrowerAllowed(user!!))
        view.updateBorrower(user, isInvitableByCurrentUser(user), isLenderInvitable(user))
        // && short-circuits, so the LenderSummary cast only happens for lender users.
        view.setSeparatorVisible(user!!.isLender && (user as LenderSummary).selfRegistrationLink != null)

        // Visible only when the phone is non-null and non-empty.
        view.setProgressVisible(user!!.phone != null && user!!.phone!!.isNotEmpty())
        view.setButtonEnabled(AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER || AppConfig.getUserMode() == AppConfig.UserMode.MODE_REAL_ESTATE_AGENT)
    }

    override fun showLeadInvitation() {
        // No toast for a null or empty email.
        if (!TextUtils.isEmpty(user!!.email))
            view.showToast(user!!.email)
    }

    override fun submitLead() {
        view.removeBorrower(user)
    }

    private fun isLenderInvitable(user: User?): Boolean {
        var result = false

        // True only in lender mode, for a non-active real estate agent or borrower.
        if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER) {
            if (      user!!.status != User.UserStatus.ACTIVE
                    && (user.role  == User.UserRole.REAL_ESTATE_AGENT || user.role == User.UserRole.BORROWER)) {
                result = true
            }
        }

        return result
    }

    private fun isInvitableByCurrentUser(user: User?): Boolean {

        if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER || AppConfig.getUserMode() == AppConfig.UserMode.MODE_REAL_ESTATE_AGENT) {
            // Also excludes the signed-in user by userId and needs an authorized user; e.g. a
            // pending borrower with a different id gives true, the same id gives false.
            if (      user!!.status != User.UserStatus.ACTIVE
                    && (user.role  == User.UserRole.REAL_ESTATE_AGENT || user.role == User.UserRole.BORROWER)
                    &&  AuthorizedUserManager.getAuthorizedUser()!!.userId != user.userId) {
                return true
            }
            else {
                return false
            }
        } else {
            return false
        }
    }

    override fun showProgress() {
        view.editBorrower(user)
    }

    override fun hideProgress() {
        // Opens the main screen searching for the contact's email prefixed with "associated:".
        MainActivity.startWithSearch(view.viewContext!!, "associated:" + user!!.email)
    }

    override fun updateUser(user: User?) {
        this.user = user
        view.updateBorrower(user, isInvitableByCurrentUser(user), isLenderInvitable(this.user))
    }

    companion object {
        private val TAG: String = ContactDetailsPresenter::class.java.simpleName

        private const val KEY_USER = "EXTRA_USER"
    }
}
