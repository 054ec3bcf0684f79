/*
 * Holds a fixed-point money value: an Int whole part plus hundredths from 0 to 99. It is exposed
 * as a Number and ordered by whole part, then by fraction. Arithmetic carries any fraction above
 * 99 into the whole part. Formatting gives a dollar-prefixed, comma-grouped amount with two
 * fraction digits. Values are immutable, and add and multiply return new instances.
 */
package io.pridevia.pridevia.presentation.utils

class Money(private val wholePart: Int = 0, private val fractionPart: Int = 0) : Number(),
    Comparable<Money> {
    override fun toByte() = wholePart.toByte()
    /**
     * fractionScale + 1 is 100, so Money(3, 25) converts to 3.25; the integer conversions drop the
     * fraction.
     */
    override fun toDouble() = wholePart + fractionPart.toDouble() / (fractionScale + 1)
    override fun toFloat() = wholePart + fractionPart.toFloat() / (fractionScale + 1)
    override fun toInt() = wholePart
    override fun toLong() = wholePart.toLong()
    override fun toShort() = wholePart.toShort()

    /**
     * Returns the difference of the parts: Money(2, 10) compared with Money(2, 40) gives -30.
     */
    override fun compareTo(other: Money): Int =
        if (wholePart == other.wholePart) {
            fractionPart - other.fractionPart
        } else {
            wholePart - other.wholePart
        }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is Money) {
            return false
        }
        return wholePart == other.wholePart && fractionPart == other.fractionPart
    }

    override fun toString() = formatCurrency(false)

    fun multiply(by: Float): Money {
        // Example: Money(10, 50) times 1.5 gives prod 15.75, wholeProd 15 and fractionProd 75;
        // Float precision may shift the last cent.
        val prod = wholePart.times(by) + fractionPart.times(by) * 0.01f
        val wholeProd = prod.toInt()
        val fractionProd = Math.round(100 * (prod - wholeProd))
        // Rounding can reach 100: prod 2.996 gives fractionProd 100, which carries to Money(3, 0).
        return if (fractionProd <= fractionScale) {
            Money(wholeProd, fractionProd)
        } else {
            Money(wholeProd + 1, fractionProd - fractionScale - 1)
        }
    }

    fun add(other: Money): Money {
        // Money(1, 60) plus Money(2, 50) sums the fractions to 110, which exceeds 99 and becomes
        // Money(4, 10).
        val fractionSum = fractionPart.plus(other.fractionPart)
        return if (fractionSum > fractionScale) {
            Money(wholePart.plus(other.wholePart).plus(1), fractionSum - fractionScale - 1)
        } else {
            Money(wholePart.plus(other.wholePart), fractionSum)
        }
    }

    private fun padFraction(input: Int): String =
        input.toString().let { s ->
            if (s.length < fractionDigits) {
                // fractionDigits is 2, so 5 is padded to 05 while 50 stays 50.
                s.toCharArray().toMutableList().apply {
                    (1..(fractionDigits - s.length)).forEach { _ -> this.add(0, '0') }
                }.joinToString(separator = "")
            } else {
                s
            }
        }

    /**
     * Money(1234, 5) formats as "$ 1,234.05", or "1,234.05" without the currency.
     */
    fun formatCurrency(withoutCurrency: Boolean) =
        (if (withoutCurrency) "" else "$ ") + formatThousands(wholePart) + "." + padFraction(fractionPart)

    private fun formatThousands(input: Int): String {
        val s = input.toString()
        if (s.length <= 3) return s
        // Commas go in from the right, so earlier indices stay valid: 1234567 gets one at index 4,
        // then one at index 1, giving 1,234,567.
        return s.toCharArray().toMutableList().apply {
            (1..(s.length - 1) / 3).forEach { i ->
                this.add(s.length - 3 * i, ',')
            }
        }.joinToString(separator = "")
    }

    companion object {
        private val fractionScale = 99
        private val fractionDigits = fractionScale.toString().length
        private val ZERO = Money(0, 0)
        val zero = ZERO
        /**
         * Turns a Float into Money by scaling one whole unit, so 2.5 gives Money(2, 50).
         */
        fun multiply(by: Float, fational: Boolean = true) = Money(1, 0).multiply(by)
    }
}
