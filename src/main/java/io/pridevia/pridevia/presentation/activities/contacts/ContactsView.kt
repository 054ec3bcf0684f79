/*
 * Declares what the details presenter calls on its screen: messages, toasts, progress, the button
 * state and the visibility toggles, plus the borrower updates.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.content.Context
import io.pridevia.pridevia.domain.entities.user.User

/**
 * View contract of the contact details screen (ContactDetailsActivity, ContactDetailsPresenter).
 */
interface ContactsView {
    /**
     * Nullable, so callers must handle a screen that gives no context.
     */
    val viewContext: Context?

    fun showMessage(message: String?)

    fun setCoBorrowerVisible(canEdit: Boolean)

    fun setSeparatorVisible(visible: Boolean)

    fun showToast(email: String?)

    fun setProgressVisible(visible: Boolean)

    fun setButtonEnabled(enable: Boolean)

    /**
     * The two visibility flags travel with the borrower in the same call.
     */
    fun updateBorrower(borrower: User?, actionsVisible: Boolean, associatedVisible: Boolean)

    fun removeBorrower(contact: User?)

    fun addBorrower(contact: User?)

    fun editBorrower(contact: User?)
}
