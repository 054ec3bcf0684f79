/*
 * A dialog button listener that cancels the dialog, whichever button fired.
 */
package io.pridevia.pridevia.presentation.fragments

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener { override fun onClick(d: DialogInterface, i: Int) { d.cancel() } }
