package io.pridevia.pridevia

import java.util.regex.Pattern

/**
 * Input patterns that several forms share.
 */
object AppConstants {

    /**
     * Any text with at least one non-whitespace character.
     */
    @JvmField
    val DEFAULT_PATTERN: Pattern = Pattern.compile("(.*\\S.*)")

    /**
     * An account name: at least one non-whitespace character.
     */
    @JvmField
    val ACCOUNT_NAME_PATTERN: Pattern = Pattern.compile("(.*\\S.*)")

    /**
     * Words of letters joined by a space, hyphen or apostrophe, for example "Spouse" or "Co-signer".
     */
    @JvmField
    val relationshipPattern: Pattern = Pattern.compile("^([a-zA-Z\\u0080-\\u024F]+(?:\\. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$")

    object InputPatterns {
        /**
         * A first or last name: 1 to 50 characters, no digits and none of * ( ) { } [ ] $ < > % ;
         */
        @JvmStatic
        fun namePattern(): Pattern = Pattern.compile("^([^0-9*(){}\\[\\]$<>%;]{1,50})$")
    }
}
