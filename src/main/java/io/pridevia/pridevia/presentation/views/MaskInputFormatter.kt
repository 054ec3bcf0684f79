/*
 * Reformats free-typed text to fit a mask in which '#' takes a digit, 'L' a letter and 'X' any
 * character, and every other mask character is a literal separator. applyMask walks the mask and
 * the input together. Separators are held back until the next raw character is accepted, so the
 * output never ends in a dangling separator.
 */
package io.pridevia.pridevia.presentation.views

class MaskInputFormatter(private val mask: String) {
    companion object {
        fun isMaskChar(c: Char): Boolean {
            return c == '#' || c == 'L' || c == 'X'
        }
    }

    /**
     * Example with mask "(###) ###" and input "1234": '(' is buffered, then '1','2','3' flush it,
     * then ") " is buffered and flushed by '4'. The next '#' finds the input used up, so the
     * result is "(123) 4". Empty input gives "".
     */
    fun applyMask(newText: String): String {
        if ("" == newText) {
            return ""
        }

        val formattedText = StringBuilder()
        val separators = StringBuilder()
        var rawIndex = 0
        var i = 0

        while (i < mask.length) {
            val maskChar = mask[i]
            // Past the end of the input, rawChar falls back to the mask character itself. The
            // placeholder branches return before using it, and the literal branch also checks
            // rawIndex, so the fallback only ever gets buffered as a separator.
            val rawChar = if (rawIndex < newText.length) newText[rawIndex]!! else mask[i]!!
            // false stops formatting at the first raw char that does not fit the mask
            var rawCharAccepted = true

            when (maskChar!!) {
                '#' -> {
                    if (rawIndex >= newText.length) {
                        return formattedText.toString()
                    }

                    if (rawChar.isDigit()) {
                        if (separators.isNotEmpty()) {
                            formattedText.append(separators.toString())
                            separators.setLength(0)
                        }
                        formattedText.append(rawChar)
                        rawIndex++
                    } else {
                        rawCharAccepted = false
                    }
                }

                'X' -> {
                    if (rawIndex >= newText.length) {
                        return formattedText.toString()
                    }

                    if (separators.isNotEmpty()) {
                        formattedText.append(separators.toString())
                        separators.setLength(0)
                    }
                    formattedText.append(rawChar)
                    rawIndex++
                }

                'L' -> {
                    if (rawIndex >= newText.length) {
                        return formattedText.toString()
                    }

                    if (rawChar.isLetter()) {
                        if (separators.isNotEmpty()) {
                            formattedText.append(separators.toString())
                            separators.setLength(0)
                        }
                        formattedText.append(rawChar)
                        rawIndex++
                    } else {
                        rawCharAccepted = false
                    }
                }

                else -> {
                    // A literal that the user typed themselves is consumed, so already formatted
                    // input such as "(12" passes through unchanged rather than getting a doubled
                    // "(".
                    if (rawChar == maskChar && rawIndex < newText.length) {
                        if (separators.isNotEmpty()) {
                            formattedText.append(separators.toString())
                            separators.setLength(0)
                        }
                        formattedText.append(rawChar)
                        rawIndex++
                    } else {
                        separators.append(maskChar)
                    }
                }
            }

            // A digit slot given a non-digit, or a letter slot given a non-letter, ends formatting
            // there. Everything after it, including the rejected character, is dropped.
            if (!rawCharAccepted) {
                break
            }
            i++
        }

        return formattedText.toString()
    }
}
