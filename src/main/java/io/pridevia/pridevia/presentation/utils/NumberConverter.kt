/*
 * Converts loosely typed values to Double or display text. Null and unsupported types become 0.0
 * or "".
 */
package io.pridevia.pridevia.presentation.utils

object NumberConverter {
    fun toDouble(value: Any?): Double {
        return when (value) {
            null -> {
                0.0
            }
            is String -> {
                // The trim removes spaces and control characters. A blank string gives 0.0.
                // Non-numeric text makes Double.valueOf throw NumberFormatException. Long and
                // Float values fall through to 0.0.
                if (value.trim { it <= ' ' }.isEmpty()) 0.0 else java.lang.Double.valueOf(value)
            }
            is Double -> {
                value
            }
            is Int -> {
                value.toDouble()
            }
            else -> {
                0.0
            }
        }
    }

    fun toText(value: Any?): String {
        return when (value) {
            null -> {
                ""
            }
            is String -> {
                value
            }
            is Int -> {
                StringUtils.padLeftWithZeros(value, 5)
            }
            is Double -> {
                // toInt truncates toward zero before padding, so 12.9 becomes 12.
                StringUtils.padLeftWithZeros(value.toInt(), 5)
            }
            else -> {
                value.toString()
            }
        }
    }

    fun isNullOrZero(value: Int?): Boolean {
        return value == null || value == 0
    }

    fun isNullOrZero(value: Double?): Boolean {
        return value == null || value == 0.0
    }
}
