package io.pridevia.pridevia.presentation.adapters.helpers

import io.pridevia.pridevia.domain.entities.user.User

/**
 * Contact row for one user.
 */
class ContactsAdapterContactElement(val user: User) : ContactsAdapterElement
