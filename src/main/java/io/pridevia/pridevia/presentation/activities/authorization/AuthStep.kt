/*
 * Lists the authorization steps in order, each carrying an integer value equal to its position.
 */
package io.pridevia.pridevia.presentation.activities.authorization

enum class AuthStep(var value: Int) {
    JOIN(0),
    PROPERTY_DETAILS(1),
    LO_REQUEST(2),
    LO_SELECTION(3),
    EMAIL_SENT(4),
    RESEND_OPTIONS(5),
    PHONE_REQUEST(6),
    MESSAGE_SENT(7),
    COBORROWER(8);

    companion object
}
