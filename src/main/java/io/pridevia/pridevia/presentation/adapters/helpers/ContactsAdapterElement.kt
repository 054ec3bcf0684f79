package io.pridevia.pridevia.presentation.adapters.helpers

/**
 * A row of the contact list: a section header or a contact.
 */
interface ContactsAdapterElement
