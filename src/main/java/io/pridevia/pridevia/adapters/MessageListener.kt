/*
 * Callback that adds picking a user contact to the lender-click callback it extends.
 */
package io.pridevia.pridevia.adapters

import io.pridevia.pridevia.domain.entities.user.User

interface MessageListener : BorrowerAdapter.OnLenderClickListener {
    fun onContactSelected(contact: User)
}
