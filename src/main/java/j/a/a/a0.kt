/*
 * Extends l0 with a suspending a() and a plain c(), both returning T.
 */
package j.a.a

interface a0<out T> : l0 {

    public suspend fun a(): T

    public fun c(): T
}
