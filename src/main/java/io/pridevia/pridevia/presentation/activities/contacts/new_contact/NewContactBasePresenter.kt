/*
 * Keeps the contact form's state for concrete presenters: names, email, phone, loan purpose,
 * contact mode and the busy, valid and loaded flags. A subclass is built either from a view plus a
 * mode or from a saved bundle, and reads the fields through protected getters. Names, email, phone
 * and the three flags each have a protected setter for subclasses and a matching interface setter,
 * and both change the same variable. getState and restoreState pass the values through a bundle
 * under fixed keys. Every presenter action not defined here is left to subclasses.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact

import android.os.Bundle
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.model.Loan.LoanPurpose
import io.pridevia.pridevia.domain.entities.user.User.UserRole

abstract class NewContactBasePresenter : NewContactPresenter {
    /**
     * getState needs this non-null, so build the presenter with a mode or restore one from a
     * bundle.
     */
    private var mode: ContactMode? = null

    protected fun setBusyFlag(busy: Boolean) {
        isBusy = busy
    }

    protected fun setValidFlag(valid: Boolean) {
        isValid = valid
    }

    protected fun setLoadedFlag(isLoaded: Boolean) {
        this.isLoaded = isLoaded
    }

    private var isBusy = false
    private var isValid = false
    private var isLoaded = false
    protected val view: NewContactView

    protected fun isBusyValue(): Boolean = isBusy

    protected fun getMode(): ContactMode? = mode

    /**
     * These start empty rather than null, but restoreState and the setters may set them to null.
     */
    private var firstName: String? = ""
    private var lastName: String? = ""
    private var email: String? = ""
    private var phone: String? = ""

    /**
     * Stays PURCHASE until a subclass or restoreState sets it.
     */
    private var loanPurpose: LoanPurpose = defaultLoanPurpose

    protected fun isValidValue(): Boolean = isValid

    private var isNextEnabled = true

    constructor(view: NewContactView, mode: ContactMode?) {
        this.view = view
        this.mode = mode
    }

    /**
     * Takes every field, mode included, from the bundle; restoreState shows the keys and what a
     * missing key gives.
     */
    constructor(view: NewContactView, bundle: Bundle) {
        this.view = view
        restoreState(bundle)
    }

    protected fun setFirstNameValue(firstName: String?) {
        this.firstName = firstName
    }

    override fun setFirstName(firstName: String?) {
        this.firstName = firstName
    }

    protected fun setLastNameValue(lastName: String?) {
        this.lastName = lastName
    }

    override fun setLastName(lastName: String?) {
        this.lastName = lastName
    }

    protected fun setEmailValue(email: String?) {
        this.email = email
    }

    override fun setEmail(email: String?) {
        this.email = email
    }

    protected fun isNextEnabled() = isNextEnabled

    protected fun setLoanPurpose(loanPurpose: LoanPurpose) {
        this.loanPurpose = loanPurpose
    }

    override fun setLoaded(loaded: Boolean) {
        this.isLoaded = loaded
    }

    protected fun getLoanPurpose() = loanPurpose

    protected fun getFirstName() = firstName

    protected fun getLastName() = lastName

    protected fun getEmail() = email

    protected fun setPhoneValue(phone: String?) {
        this.phone = phone
    }

    override fun setPhone(phone: String?) {
        this.phone = phone
    }

    protected fun getPhone() = phone

    companion object {
        private val TAG = NewContactBasePresenter::class.java.simpleName
        private val defaultLoanPurpose = LoanPurpose.PURCHASE
        private val defaultContactType = UserRole.REAL_ESTATE_AGENT
        @JvmStatic
        protected fun getDefaultContactType() = defaultContactType
    }

    protected fun isLoadedValue(): Boolean = isLoaded

    override fun onDetach() {

    }

    override fun setBorrower(borrower: Borrower?) {

    }

    override fun restoreState(state: Bundle?) {
        // The bundle must be non-null; a missing string key gives null for that field.
        firstName = state!!.getString("firstName")
        lastName = state.getString("lastName")
        email = state.getString("email")
        phone = state.getString("phone")
        loanPurpose = LoanPurpose.fromValue(state.getInt("loanPurpose"))
        // A missing EXTRA_MODE reads as 0, which maps to LEAD.
        mode = ContactMode.fromValue(state.getInt("EXTRA_MODE"))
    }

    /**
     * Uses the same keys as restoreState, so the returned bundle can rebuild the same values; the
     * busy, valid and loaded flags are not saved.
     */
    override fun getState(): Bundle = Bundle().apply {
        putString("firstName", firstName)
        putString("lastName", lastName)
        putString("email", email)
        putString("phone", phone)
        putInt("loanPurpose", loanPurpose.value)
        // Throws if mode was never set.
        putInt("EXTRA_MODE", mode!!.value)
    }

    override fun setValid(isValid: Boolean) {
        this.isValid = isValid
    }

    override fun setBusy(isBusy: Boolean) {
        this.isBusy = isBusy
    }
}
