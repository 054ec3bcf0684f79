/*
 * View contract for a contacts screen showing ContactInfo lists, filters, roles, per-contact
 * actions with role and contract texts, a user, toasts and loading. It also exposes its Activity
 * and can close itself.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.app.Activity
import io.pridevia.pridevia.model.ContactInfo
import io.pridevia.pridevia.domain.entities.user.User

interface ContactsScreen {
    fun getActivity(): Activity?
    fun showContactList(contacts: List<ContactInfo>?)
    fun showToast(message: String?)
    fun showUser(user: User?)
    fun showFilters(filters: List<String>?)
    fun showContactAction(user: ContactInfo?, roleText: String?, contractText: String?)
    fun showLoading()
    fun showRoles(roles: List<String>?)
    fun close()
}
