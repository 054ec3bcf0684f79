package io.pridevia.pridevia.presentation.utils.strings

import io.pridevia.pridevia.presentation.utils.StringUtils

/**
 * The two checks of PhoneRule: a phone answer passes when it is empty or when its digits make a
 * valid phone number.
 */
fun String.nullToEmpty(): Boolean = StringUtils.nullToEmpty(this).isEmpty()

fun String.stripNonDigits(): Boolean = StringUtils.isValidPhoneNumber(StringUtils.stripNonDigits(this))
