/*
 * Dialog click listener that ignores the click, for buttons needing no action.
 */
package io.pridevia.pridevia.presentation.fragments

import android.content.DialogInterface

internal object NoOpDialogListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}
