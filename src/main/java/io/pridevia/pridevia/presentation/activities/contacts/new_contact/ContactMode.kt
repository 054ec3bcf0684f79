/*
 * Lists the new-contact screen's modes, each with an integer code that the presenter saves in a
 * bundle.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact

enum class ContactMode(val value: Int) {
    LEAD(0),
    CONTACT(1),
    LEAD_WITH_CO_BORROWERS(2),
    ADD_CO_BORROWERS(3),
    EDIT_CO_BORROWER(4);

    companion object {
        /**
         * Codes other than 1 to 4, such as 0 or 9, map to LEAD.
         */
        fun fromValue(value: Int) = when (value) {
            CONTACT.value -> CONTACT
            LEAD_WITH_CO_BORROWERS.value -> LEAD_WITH_CO_BORROWERS
            ADD_CO_BORROWERS.value -> ADD_CO_BORROWERS
            EDIT_CO_BORROWER.value -> EDIT_CO_BORROWER
            else -> LEAD
        }
    }

}
