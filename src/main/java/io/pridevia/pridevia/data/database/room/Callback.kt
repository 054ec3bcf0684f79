/*
 * Declares a one-method consumer of a value of type T.
 */
package io.pridevia.pridevia.data.database.room

interface Callback<T> {
    fun accept(item: T)
}
