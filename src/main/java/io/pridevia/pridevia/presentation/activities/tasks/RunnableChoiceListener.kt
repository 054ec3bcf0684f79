/*
 * Runs the Runnable whose list index equals the clicked position; a position at or past the list's
 * size runs nothing.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.content.DialogInterface

internal class RunnableChoiceListener(private val runnables: ArrayList<Runnable>) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which < runnables.size) runnables[which].run()
    }
}
