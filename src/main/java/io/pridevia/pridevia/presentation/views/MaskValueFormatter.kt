/*
 * Pulls the raw value back out of masked text by keeping only the characters that sit at
 * placeholder positions of the mask. It compares position by position, so the text must be aligned
 * with the mask as applyMask produces it: mask "(###)" on "(123)" gives "123".
 */
package io.pridevia.pridevia.presentation.views

class MaskValueFormatter(mask: String) {

    private val mask: String = mask

    companion object {
        fun isMaskChar(c: Char): Boolean {
            return c == '#' || c == 'L' || c == 'X'
        }
    }

    fun extractValue(newText: String): String {
        if ("" == newText) {
            return ""
        }

        val formattedText = StringBuilder()

        var i = 0
        // Text longer than the mask is cut off at the mask length.
        val length = minOf(mask.length, newText.length)
        while (i < length) {
            val maskChar = mask[i]
            if (isMaskChar(maskChar)) {
                formattedText.append(newText[i]!!)
            }

            i++
        }

        return formattedText.toString()
    }
}
