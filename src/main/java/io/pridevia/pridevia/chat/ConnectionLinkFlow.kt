package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace

// Ignores the incoming flag, calls the API for this user and account and maps its response to success.
class ConnectionLinkFlow(private val userId: String?, private val account: Workspace) : Function<Boolean, io.reactivex.Flowable<Boolean>> {

    override fun apply(b: Boolean): io.reactivex.Flowable<Boolean> {
        return LoanRepository.getApiService().deleteAccount(userId, account.id)
            .map(ResponseSuccessChecker.INSTANCE)
    }

}
