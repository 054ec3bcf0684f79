/*
 * Strips commas or dollar signs from a string, then trims surrounding whitespace.
 */
package io.pridevia.pridevia.presentation.utils.extensions

fun String.removeCommaSeparator() = this.replace(",", "").trim()

fun String.removeSymbolCoins() = this.replace("\$", "").trim()
