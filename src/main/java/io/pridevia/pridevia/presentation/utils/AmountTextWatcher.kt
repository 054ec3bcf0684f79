/*
 * Reformats an amount field as the user types and reports each change as Money. afterTextChanged
 * parses the whole text through parseAmount, formats the result with formatCurrency(true), and
 * writes it back only when the two differ once comma separators are removed. The listener hears
 * only about amounts that caused a rewrite.
 */
package io.pridevia.pridevia.presentation.utils

import android.text.Editable
import android.text.TextWatcher
import io.pridevia.pridevia.presentation.utils.extensions.removeCommaSeparator
import io.pridevia.pridevia.presentation.utils.extensions.removeSymbolCoins
import io.pridevia.pridevia.presentation.utils.extensions.rangeProduct

class AmountTextWatcher() : TextWatcher {

    /**
     * Optional receiver of parsed amounts; null means rewrites happen silently.
     */
    private var listener: AmountChangeListener? = null

    fun setListener(listener: AmountChangeListener?) {
        this.listener = listener
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        if (editable != null) {
            val amount = parseAmount(editable)
            val string: String = amount.formatCurrency(true)
            // Writing back makes afterTextChanged run again, so this comparison is what lets that
            // second pass stop once the text already matches its formatted form.
            if (string.removeCommaSeparator() != editable.toString().removeCommaSeparator()) {
                editable.replace(0, editable.length, string)
                listener?.onAmountChanged(amount)
            }
        }
    }

    private fun parseAmount(sequence: CharSequence): Money {
        // Only the first two dot-separated parts are read. Any part that is not a plain integer
        // after stripping makes toInt throw NumberFormatException.
        val strings: List<String> = sequence.split(".")
            .map(String::removeCommaSeparator)
            .map(String::removeSymbolCoins)
        return when (strings.size) {
            1 -> if (strings[0].isEmpty()) Money.zero else Money(strings[0].toInt(), 0)
            else -> {
                val dollars: Int = if (strings[0].isEmpty()) 0 else strings[0].toInt()
                val cents: Int = if (strings[1].isEmpty()) 0 else strings[1].toInt()
                // The digit count after the dot picks the case. For "12.3", 12*10+3 = 123, and
                // 1.23 goes to Money.multiply. For "12.34", it is Money(12, 34). For "12.345",
                // rangeProduct gets 1, and 3.45 goes to Money.multiply.
                when (val centsLength: Int = strings[1].length) {
                    0 -> Money.multiply((dollars) / 100.toFloat())
                    1 -> Money.multiply((dollars * 10 + cents) / 100.toFloat())
                    2 -> Money(dollars, cents)
                    else -> {
                        val scaledDollars = dollars * rangeProduct(centsLength - 2)
                        Money(scaledDollars, 0).add(Money.multiply((cents) / 100.toFloat()))
                    }
                }
            }
        }
    }

    interface AmountChangeListener {
        fun onAmountChanged(money: Money)
    }
}
