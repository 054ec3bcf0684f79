package io.pridevia.pridevia.presentation.adapters.helpers

/**
 * Header row of a contact group, with its title.
 */
class ContactsAdapterSectionHeader(val title: String) : ContactsAdapterElement
