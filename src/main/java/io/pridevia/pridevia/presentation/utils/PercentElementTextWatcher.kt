/*
 * Formats a percentage input field as the user types. afterTextChanged keeps only digits and the
 * first dot, limits the integer and fraction digit counts set on the DecimalFormat in init,
 * appends a trailing "%" and restores the cursor, with the watcher detached while it edits.
 * percentFormat uses the same DecimalFormat to turn a stored string into a formatted percentage.
 */
package io.pridevia.pridevia.presentation.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.elvishew.xlog.XLog
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class PercentElementTextWatcher(private val editText: EditText, maxFractionDigits: Int, minFractionDigits: Int, maxIntegerDigits: Int, minIntegerDigits: Int) : TextWatcher {
    /**
     * Locale US makes the separator '.', the only one the input filter keeps, and grouping is off
     * so no commas are produced.
     */
    private val decimalFormat: DecimalFormat

    /**
     * Strips every "%", parses the rest as a double and formats it, e.g. "5%" with two minimum
     * fraction digits gives "5.00%". If parsing fails, the stripped text is returned unchanged, or
     * null when it was empty.
     */
    fun percentFormat(source: String): String? {
        var output: String? = null
        val text = source.replace("%".toRegex(), "")
        val check: Double

        if (text.isNotEmpty()) {
            output = text
        }

        try {
            check = java.lang.Double.valueOf(text)
            output = decimalFormat.format(check)
            output += "%"
        } catch (e: NumberFormatException) {
            XLog.tag(TAG).e("Error parsing number")
        }

        return output
    }

    /**
     * Order matters: setting a minimum above the current maximum also raises that maximum.
     */
    init {
        decimalFormat = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat

        decimalFormat.maximumFractionDigits = maxFractionDigits
        decimalFormat.minimumFractionDigits = minFractionDigits
        decimalFormat.maximumIntegerDigits = maxIntegerDigits
        decimalFormat.minimumIntegerDigits = minIntegerDigits
        decimalFormat.isGroupingUsed = false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Detached so that setText below does not call this method again; it is attached again at
        // the end.
        editText.removeTextChangedListener(this)

        var initialPositionFromEnd = editText.selectionEnd

        // Parse String
        var originalString = s.toString()

        originalString = originalString.replace("%".toRegex(), "")

        // Every dot after the first is then dropped, so "1.2.3" becomes "1.23".
        originalString = originalString.replace("[^0-9.]".toRegex(), "")
        val firstSeparatorIndex = originalString.indexOf('.')
        if (firstSeparatorIndex >= 0) {
            originalString = originalString.substring(0, firstSeparatorIndex + 1) + originalString.substring(firstSeparatorIndex + 1).replace(".", "")
        }

        var resultingString = originalString

        val strLength = originalString.length
        val intLength = if (originalString.indexOf(decimalFormat.decimalFormatSymbols.decimalSeparator) >= 0)
            originalString.indexOf(decimalFormat.decimalFormatSymbols.decimalSeparator)
        else
            originalString.length
        val fractionLength = if (originalString.indexOf(decimalFormat.decimalFormatSymbols.decimalSeparator) >= 0)
            strLength - originalString.indexOf(decimalFormat.decimalFormatSymbols.decimalSeparator) - 1
        else
            0

        // Extra integer digits move behind a new separator and the fraction is capped; with two
        // integer and two fraction digits, "123" becomes "12.3" and "12345" becomes "12.34".
        if (intLength > decimalFormat.maximumIntegerDigits) {

            // When the cursor sat right after the overflowing digit, it moves one further past the
            // inserted separator.
            if (initialPositionFromEnd == decimalFormat.maximumIntegerDigits + 1) {
                initialPositionFromEnd++
            }

            val data = originalString.substring(0, decimalFormat.maximumIntegerDigits)

            val modifiedOriginalString = originalString.replace(decimalFormat.decimalFormatSymbols.decimalSeparator.toString(), "")
            val fractionEndIndex = Math.min(
                    modifiedOriginalString.length,
                    decimalFormat.maximumIntegerDigits + decimalFormat.maximumFractionDigits)
            val dataAfterDecimalSeparator = modifiedOriginalString.substring(decimalFormat.maximumIntegerDigits, fractionEndIndex)

            resultingString = data + decimalFormat.decimalFormatSymbols.decimalSeparator + dataAfterDecimalSeparator
        }

        // Integer part within bounds but fraction too long: the fraction is cut, e.g. "1.234"
        // becomes "1.23" with two fraction digits.
        if (fractionLength > decimalFormat.maximumFractionDigits && intLength <= decimalFormat.maximumIntegerDigits) {

            val decimalIndex = originalString.indexOf(decimalFormat.decimalFormatSymbols.decimalSeparator)
            val ogStringBeforeSeparator: String =
                if (decimalIndex >= 0)
                    originalString.substring(0, originalString.indexOf(decimalFormat.decimalFormatSymbols.decimalSeparator) + 1)
                else
                    ""
            val newString: String

            val substringIndex = originalString.indexOf(decimalFormat.decimalFormatSymbols.decimalSeparator) + 1
            val endIndex = Math.min(
                    originalString.length, substringIndex + decimalFormat.maximumFractionDigits)
            val ogStringAfterSeparator = originalString.substring(substringIndex, endIndex)

            newString = ogStringBeforeSeparator + ogStringAfterSeparator
            resultingString = newString
        }

        // An empty field stays empty instead of showing a lone "%".
        if (resultingString.isNotEmpty()) {
            resultingString += "%"
        }

        editText.setText(resultingString)

        // Keeps the saved cursor position if it still fits, otherwise places the cursor just
        // before the trailing "%".
        if (resultingString.length > initialPositionFromEnd) {
            editText.setSelection(initialPositionFromEnd)
        } else
            if (resultingString.isNotEmpty()) {
                editText.setSelection(resultingString.length - 1)
            }


        editText.addTextChangedListener(this)
    }

    companion object {
        private val TAG = PercentElementTextWatcher::class.java.simpleName
    }
}
