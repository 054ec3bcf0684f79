/*
 * Contract a contact list presenter drives: showing users with selected roles and sort rule,
 * refresh state, messages and errors, filter control state, and navigation to details or other
 * screens. It also supplies a Context for resource lookups.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.content.Context
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.entities.user.User

interface ContactListView {
    fun showContacts(contacts: List<User>?, selectedRoles: Set<User.UserRole?>?, selectRule: Int)

    fun showSelectedRoles(roles: ArrayList<Int>, filterMode: Int  )

    fun showMessage(message: String?)

    fun setRefreshing(isRefreshing: Boolean)

    fun showContactDetails(contact: User?)

    /**
     * The company contacts presenter always passes true for isFilterApplied.
     */
    fun setFilterState(isFilterEnabled: Boolean, isFilterApplied: Boolean)

    fun openScreen(screen: Int)

    fun showUserDetails(user: User?, aLoan: Loan?)

    fun showEmptyState()

    fun showError(message: String?)

    fun getCtx(): Context?
}
