/*
 * Declares one dispose() method, which DisposeOnCompletion calls from invoke.
 */
package j.a.a

interface d0 {
    public fun dispose()
}
