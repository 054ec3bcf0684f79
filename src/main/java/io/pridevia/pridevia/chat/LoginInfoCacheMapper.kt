/*
 * Rx function that attaches the fetched borrowers to a login response's user. When one of them
 * matches, it stores that member's ids in AuthorizedUserManager, then returns the same, now
 * changed, response.
 */
package io.pridevia.pridevia.chat

import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.model.Borrower

internal class LoginInfoCacheMapper constructor(private val loginResponse: LoginResponse) :
    io.reactivex.functions.Function<List<Borrower>, LoginResponse> {
    @Throws(Exception::class)
    override fun apply(borrowers: List<Borrower>): LoginResponse {

        (loginResponse.user as LenderSummary).members = borrowers

        // The cast requires the user to be a LenderSummary; any other type makes apply throw
        // ClassCastException.
        val matchingBorrower = (loginResponse.user as LenderSummary).findMatchingMember()
        // With no match, AuthorizedUserManager is left as it was.
        if (matchingBorrower != null) {
            AuthorizedUserManager.setLenderPositionId(matchingBorrower.borrowerId)
            AuthorizedUserManager.userId = matchingBorrower.getDetailsValue()
            AuthorizedUserManager.sessionToken = matchingBorrower.borrowerName
        }
        return loginResponse
    }
}
