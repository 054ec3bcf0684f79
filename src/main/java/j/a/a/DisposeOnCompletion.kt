/*
 * Calls dispose() on the held d0 handle whenever invoke runs, whatever the cause.
 */
package j.a.a

class DisposeOnCompletion(
    job: l0,
    private val handle: d0
) : p0(job) {

    override fun invoke(cause: Throwable?) = handle.dispose()

    override fun toString(): String = "DisposeOnCompletion[$handle]"
}
