package io.pridevia.pridevia.chat

import g.c.b0.e_2
import io.pridevia.pridevia.model.Workspace

// Ignores the incoming flag, calls the API for this user and account and maps its response to success.
class ConnectionLinkFlow(private val userId: String, private val account: Workspace) : e_2<Boolean, g.c.e_2<Boolean>> {

    override fun apply(b: Boolean?): g.c.e_2<Boolean> {
        // Throws NullPointerException if ChatRepository.api is unset or the call returns null.
        return ChatRepository.api!!.deleteAccount(userId, account.id)!!
            .e(ResponseSuccessChecker.INSTANCE)
    }

}
