/*
 * Keeps a volatile flag, set through a() and returned by e(), so writes are visible across
 * threads.
 */
package j.a.a

import kotlin.jvm.Volatile

class d_2(
    thread: Thread
) : t0(thread) {

    @Volatile
    private var k: Boolean = false

    fun a(k: Boolean) {
        this.k = k
    }

    override fun e(): Boolean {
        return k
    }
}
