/*
 * Lists four contact actions: remind or close, invite-type or remind-type selection, and contact
 * added.
 */
package io.pridevia.pridevia.presentation.activities.contacts

enum class ContactActionType {
  REMIND_OR_CLOSE,
  SELECT_INVITE_TYPE,
  SELECT_REMIND_TYPE,
  CONTACT_ADDED_TYPE
}
