/*
 * Chooses the new-contact presenter for a ContactMode. LEAD maps to
 * NewContactLeadCreationPresenter and CONTACT to NewContactInvitePresenter, while the three
 * co-borrower modes map to NewContactEditLeadPresenter. createPresenter builds a presenter from
 * fresh arguments and returns null when the mode is null. createPresenterFromState reads the mode
 * from a Bundle and uses each presenter's Bundle constructor.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact

import android.os.Bundle
import io.pridevia.pridevia.model.LeadInfo
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions

object NewContactPresenterFactory {

    /**
     * leadInfo is passed only to the co-borrower presenter, and the other two presenters ignore
     * it.
     */
    fun createPresenter(view: NewContactView?, mode: ContactMode?, user: UserWithInvitationOptions?, leadInfo: LeadInfo?, createLead: Boolean): NewContactPresenter? {
        if (mode != null) {
            when (mode) {
                ContactMode.LEAD -> return NewContactLeadCreationPresenter(view, mode, user, createLead)
                ContactMode.CONTACT -> return NewContactInvitePresenter(view, mode, user, createLead)
                ContactMode.LEAD_WITH_CO_BORROWERS, ContactMode.ADD_CO_BORROWERS, ContactMode.EDIT_CO_BORROWER -> return NewContactEditLeadPresenter(view, mode, user, leadInfo, createLead)
            }
        }
        return null
    }

    fun createPresenterFromState(view: NewContactView?, bundle: Bundle): NewContactPresenter {
        // The mode must have been stored as an int under EXTRA_MODE, and fromValue maps it back to
        // a ContactMode.
        val mode = ContactMode.fromValue(bundle.getInt("EXTRA_MODE"))

        return when (mode) {
            ContactMode.LEAD -> NewContactLeadCreationPresenter(view, bundle)
            ContactMode.CONTACT -> NewContactInvitePresenter(view, bundle)
            ContactMode.LEAD_WITH_CO_BORROWERS, ContactMode.ADD_CO_BORROWERS, ContactMode.EDIT_CO_BORROWER -> {
                NewContactEditLeadPresenter(view, bundle)
            }
        }
    }
}
