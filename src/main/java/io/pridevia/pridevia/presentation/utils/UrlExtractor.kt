/*
 * Finds http, https, ftp and www links in free text with one precompiled regex, and returns them
 * in order of appearance.
 */
package io.pridevia.pridevia.presentation.utils

import java.util.ArrayList
import java.util.regex.Pattern

object UrlExtractor {
    private val pattern: Pattern =
        Pattern.compile("\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]")

    fun extractUrls(input: String?): ArrayList<String> {
        val result = ArrayList<String>()
        pattern.matcher(input).apply {
            while (this.find()) {
                this.group().also { match ->
                    if (match.startsWith("(") && match.endsWith(")")) {
                        result.add(match.substring(1, match.length - 1))
                    } else {
                        result.add(match)
                    }
                }
            }
        }
        return result
    }
}
