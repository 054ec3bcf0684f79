/*
 * Formats a phone number in an editable field as the user types. Each edit is first normalised by
 * StringUtils.formatPhoneNumberDisplay, then the digits are replayed through a libphonenumber
 * as-you-type formatter so that the cursor lands after the same digit. The selfChanging flag keeps
 * the watcher's own edits from re-entering it. The deleting flag switches to display formatting
 * only, from the moment a separator is removed or typed until the field is emptied.
 */
package io.pridevia.pridevia.presentation.views

import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.pridevia.pridevia.presentation.utils.StringUtils

class PhoneNumberWatcher : TextWatcher {
    // set while the watcher rewrites the text itself
    private var selfChanging: Boolean = false
    // set when separators were edited; as-you-type formatting pauses until the text is empty
    private var deleting: Boolean = false
    /**
     * As-you-type formatting uses the "US" region rules and keeps state between digits, so it is
     * cleared before every replay.
     */
    private val formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter("US")

    override fun afterTextChanged(s: Editable) {
        synchronized(this) {
            // While deleting, the text is rewritten only if formatPhoneNumberDisplay changes it. The
            // mode ends once that result is empty.
            if (deleting) {
                val formatted = StringUtils.formatPhoneNumberDisplay(s.toString())
                if (formatted != s.toString()) {
                    formatText(s)
                }
                deleting = formatted.isNotEmpty()
                return
            }

            if (selfChanging) {
                return
            }
            formatText(s)

            val formatted = formatDigitsAt(s, Selection.getSelectionEnd(s))
            if (formatted != null) {
                // This is the offset in the formatted string of the digit that was fed with
                // inputDigitAndRememberPosition, meaning the one at or just before the cursor.
                val start = formatter.getRememberedPosition()
                selfChanging = true
                s.replace(0, s.length, formatted, 0, formatted.length)
                // The cursor is moved only when the Editable kept exactly the formatted string,
                // because the remembered offset refers to that string.
                if (formatted == s.toString()) {
                    Selection.setSelection(s, start)
                }
                selfChanging = false
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Here count is the number of characters about to be replaced. Removing a separator enters
        // deleting mode, which stops the separator from being re-inserted at once.
        if (!selfChanging && !deleting && count > 0 && containsSeparator(s, start, count)) {
            onDeletion()
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Here count is the number of characters just inserted, so typing or pasting a separator
        // also enters deleting mode.
        if (!selfChanging && !deleting && count > 0 && containsSeparator(s, start, count)) {
            onDeletion()
        }
    }

    private fun formatText(s: Editable) {
        selfChanging = true
        val formatted = StringUtils.formatPhoneNumberDisplay(s.toString())
        s.clear()
        s.append(formatted)
        selfChanging = false
    }

    private fun formatDigitsAt(sequence: CharSequence, position: Int): String? {
        // The character just before the cursor is the one whose position must be remembered.
        val target = position - 1
        formatter.clear()
        var formatted: String? = null
        var lastDigit: Char = 0.toChar()
        var formatLast = false
        // Each non-separator character is fed to the formatter one step late, when the next one is
        // found. This lets the flag set at the cursor index apply to the last digit at or before
        // the cursor. The final digit is fed after the loop. When the sequence has no
        // non-separator characters, the function returns null.
        for (i in 0 until sequence.length) {
            val digit = sequence[i]
            if (PhoneNumberUtils.isNonSeparator(digit)) {
                if (lastDigit != 0.toChar()) {
                    formatted = formatLastDigit(lastDigit, formatLast)
                    formatLast = false
                }
                lastDigit = digit
            }
            if (i == target) {
                formatLast = true
            }
        }
        if (lastDigit != 0.toChar()) {
            formatted = formatLastDigit(lastDigit, formatLast)
        }
        return formatted
    }

    private fun formatLastDigit(digit: Char, hasCursor: Boolean): String {
        return if (hasCursor) {
            formatter.inputDigitAndRememberPosition(digit)
        } else {
            formatter.inputDigit(digit)
        }
    }

    private fun onDeletion() {
        deleting = true
        formatter.clear()
    }

    private fun containsSeparator(sequence: CharSequence, start: Int, count: Int): Boolean {
        for (i in start until start + count) {
            if (i < sequence.length && !PhoneNumberUtils.isNonSeparator(sequence[i])) {
                return true
            }
        }
        return false
    }
}
