/*
 * Turns saved loan details into InviteUserModel values and pushes them to a CoBorrowerView as soon
 * as it is constructed. The details come either directly or from a bundle holding them. The
 * co-borrower part is shown only for pre-approved loans, and the lender part only when a loan
 * officer is set.
 */
package io.pridevia.pridevia.presentation.fragments.application

import android.os.Bundle
import io.pridevia.pridevia.model.LoanDetails
import io.pridevia.pridevia.domain.user.InviteUserModel

class EmailSentPresenter : PresenterBase {

    private val view: CoBorrowerView

    private var onboardingInfo: LoanDetails? = null

    constructor(view: CoBorrowerView, onboardingInfo: LoanDetails?) {
        this.view = view
        this.onboardingInfo = onboardingInfo
        populateView()
    }

    override fun onHidden() {

    }

    override fun onShown() {}


    constructor(view: CoBorrowerView, savedInstanceState: Bundle?) {
        this.view = view
        // A null bundle, or one without the details, leaves onboardingInfo null, and populateView
        // then throws on its first !!.
        restoreState(savedInstanceState)

        populateView()
    }

    fun populateView() {
        val primaryFields = InviteUserModel(onboardingInfo!!.loanNumber, onboardingInfo!!.loanType,
                onboardingInfo!!.propertyType)
        view.showPrimaryBorrower(primaryFields)

        if (onboardingInfo!!.preApproved) {
            val coFields = InviteUserModel(onboardingInfo!!.address!!.street,
                    onboardingInfo!!.address!!.city,
                    onboardingInfo!!.address!!.state)

            // The zip goes in the relationship slot wrapped in parentheses, so a zip of 12345
            // shows as (12345).
            view.showCoBorrower(coFields, "(${onboardingInfo!!.address!!.zip})")
        }

        if (onboardingInfo!!.loanOfficer != null) {
            // the full name is split at its first space into first and last name
            val data = onboardingInfo!!.loanOfficer!!.getFullName().split(" ", limit = 2)
            val firstName = data[0]
            // A name of "First Middle Last" gives "First" and "Middle Last"; a name with no space
            // gives an empty last name.
            val lastName = if (data.size > 1) data[1] else ""

            val lendFields = InviteUserModel(firstName, lastName, onboardingInfo!!.loanOfficer!!.phone)
            view.showLender(lendFields)
        }

    }

    fun restoreState(savedInstanceState: Bundle?) {
        onboardingInfo = savedInstanceState?.getParcelable(EmailSentFragment.ONBOARDING_INFO)
    }


}
