package io.pridevia.pridevia.presentation.fragments.application

import io.pridevia.pridevia.domain.user.InviteUserModel

/**
 * Display contract for the invite summary. EmailSentPresenter calls showCoBorrower and showLender
 * only when that member exists.
 */
interface CoBorrowerView {

    /**
     * Shows the lender view widget
     * @param lender contains the user details used to populate the view
     */
    fun showLender(lender: InviteUserModel?)

    /**
     * Shows the co-borrower view widget
     * @param coBorrower contains the user details used to populate the view
     * @param relationship contains the relationship between the two users.
     */
    fun showCoBorrower(coBorrower: InviteUserModel?, relationship: String?)

    /**
     * Shows the primary borrower view
     * @param borrower contains the user details used to populate the view
     */
    fun showPrimaryBorrower(borrower: InviteUserModel?)
}
