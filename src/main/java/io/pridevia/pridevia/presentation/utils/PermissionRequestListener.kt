package io.pridevia.pridevia.presentation.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.core.app.ActivityCompat

/**
 * Simple OnClickListener que solicita al usuario permiso para un grupo de permisos.
 *
 */
internal class PermissionRequestListener
/**
 * Constructor del PermissionRequestListener.
 *
 * @param context     Actividad desde donde se piden permisos.
 * @param permissions Los permisos.
 * @param requestCode El requestCode a usar cuando se piden permisos al usuario.
 */
(private val context: Context, private val permissions: Array<String>, private val requestCode: Int) :
    DialogInterface.OnClickListener {

    // Runs only from the positive button. The context must be an Activity or the cast throws. The
    // result is delivered with the same requestCode the dialog was built with.
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Solicitamos al usuario los permisos de nuevo
        AppLockCallbacks.setIgnoreLock(true)
        ActivityCompat.requestPermissions(context as Activity, permissions, requestCode)
    }
}
