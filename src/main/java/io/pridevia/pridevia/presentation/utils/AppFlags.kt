/*
 * Three process-wide boolean flags, all false until something sets them.
 */
package io.pridevia.pridevia.presentation.utils

object AppFlags {
    @JvmStatic
    var firstFlag: Boolean = false
    @JvmStatic
    var secondFlag: Boolean = false
    @JvmStatic
    var thirdFlag: Boolean = false
}
