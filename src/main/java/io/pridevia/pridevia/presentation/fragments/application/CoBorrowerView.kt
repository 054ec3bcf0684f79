package io.pridevia.pridevia.presentation.fragments.application

import io.pridevia.pridevia.domain.user.InviteUserModel

/**
 * Display contract for the invite summary. EmailSentPresenter calls showCoBorrower and showLender
 * only when that member exists.
 */
interface CoBorrowerView {

    /**
     * Shows the lender view widget
     * @param user1 contains the user details used to populate the view
     */
    fun showLender(user1: InviteUserModel?)

    /**
     * Shows the co-borrower view widget
     * @param user1 contains the user details used to populate the view
     * @param s contains the relationship between the two users.
     */
    fun showCoBorrower(user1: InviteUserModel?, s: String?)

    /**
     * Shows the primary borrower view
     * @param user1 contains the user details used to populate the view
     */
    fun showPrimaryBorrower(user1: InviteUserModel?)
}
