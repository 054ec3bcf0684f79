package io.pridevia.pridevia.presentation.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.pridevia.colonialinternacional.R

/**
 * Each request returns true only when every permission is already granted. Otherwise it starts a
 * request and returns false, and the outcome reaches the Activity's onRequestPermissionsResult
 * with the request code.
 */
object PermissionUtils {

    /**
     *
     * Solicita permisos de CÁMARA.
     *
     * @param context La actividad desde donde se pide permiso de CÁMARA.
     * @return TRUE si los permisos ya están concedidos y FALSE si fue necesario pedir permisos al usuario.
     */
    @JvmStatic
    fun requestCameraPermission(context: Context): Boolean {
        // Both camera requests use 2043, so a result handler cannot tell them apart by code alone.
        val permissions = arrayOf(Manifest.permission.CAMERA)
        return requestPermissions(
            context,
            permissions,
            2043,
            context.getString(R.string.permission_necessary),
            context.getString(R.string.camera_permission_is_necessary)
        )
    }

    /**
     *
     * Solicita permisos de CÁMARA y de ALMACENAMIENTO.
     *
     * @param context La actividad desde donde se piden los permisos.
     * @return TRUE si los permisos ya están concedidos y FALSE si fue necesario pedir permisos al usuario.
     */
    @JvmStatic
    fun requestCameraAndStoragePermission(context: Context): Boolean {
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return requestPermissions(
            context,
            permissions,
            2043,
            context.getString(R.string.permission_necessary),
            context.getString(R.string.camera_permission_is_necessary)
        )
    }

    @JvmStatic
    fun requestStoragePermission(context: Context): Boolean {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return requestPermissions(
            context,
            permissions,
            2029,
            context.getString(R.string.permission_necessary),
            context.getString(R.string.external_storage_permission_is_necessary)
        )
    }

    fun requestContactsPermission(context: Context): Boolean {
        val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
        return requestPermissions(
            context,
            permissions,
            2042,
            context.getString(R.string.permission_necessary),
            context.getString(R.string.contacts_permission_is_necessary)
        )
    }

    /**
     * Solicita permisos en tiempo de ejecución según se esté en Marshmallow, en tal caso
     * comprueba que no estén concedidos los permisos y en caso contrario solicita
     * los permisos al usuario.
     *
     * @param context     La actividad desde donde se solicitan permisos.
     * @param permissions Los permisos requeridos.
     * @param requestCode El requestCode utilizado al pedir los permisos.
     * @param title       El título del diálogo de alerta.
     * @param rationale   La explicación de porqué se necesitan los permisos.
     * @return TRUE si los permisos ya estaban concedidos, FALSE en caso contrario.
     */
    private fun requestPermissions(
        context: Context,
        permissions: Array<String>,
        requestCode: Int,
        title: String,
        rationale: String
    ): Boolean {
        // Before Marshmallow, permissions are granted at install time and there is no runtime
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Se está en Lollipop o inferior, los permisos ya estaban concedidos en tiempo de instalación.
            return true
        }
        if (hasPermissions(context, permissions)) {
            return true
        }
        // The dialog is shown if any permission in the set qualifies. Only the positive button
        // starts the request. Dismissing the dialog requests nothing, and the caller has already
        // been told false.
        if (shouldShowRationale(context, permissions)) {
            // Se muestra una explicación al usuario en un diálogo
            val builder = AlertDialog.Builder(context)
            builder.setCancelable(true)
            builder.setTitle(title)
            builder.setMessage(rationale)
            builder.setPositiveButton(android.R.string.yes, PermissionRequestListener(context, permissions, requestCode))
            val dialog: Dialog = builder.create()
            dialog.show()
        } else {
            // Se pide el permiso
            AppLockCallbacks.setIgnoreLock(true)
            // The context must be an Activity, otherwise this cast throws ClassCastException.
            ActivityCompat.requestPermissions((context as Activity), permissions, requestCode)
        }
        return false
    }


    /**
     * Si el usuario ha denegado algún permiso anteriormente en el pasado se devuelve
     * true. De lo contrario, el sistema ha solicitado el permiso previamente o bien
     * el dispositivo no lo tiene disponible.
     *
     * Para eso se comprueba en [ActivityCompat.shouldShowRequestPermissionRationale].
     *
     * @param context     La actividad dese donde se pide permiso.
     * @param permissions Listado de permisos necesarios.
     * @return TRUE si se muestra explicación por qué se necesita el permiso, FALSE en caso contrario.
     */
    private fun shouldShowRationale(context: Context, permissions: Array<String>): Boolean {
        var result = false
        for (permission in permissions) {
            // Once result is true, || skips querying the remaining permissions.
            result = result || ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, permission)
        }
        return result
    }

    /**
     * Comprueba si están concedidos los permisos pedidos.
     *
     * @param context     La actividad desde donde se piden permisos.
     * @param permissions Listado de permisos.
     * @return TRUE en caso de que ya estén concedidos, FALSE en caso contrario.
     */
    private fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        var result = true
        for (permission in permissions) {
            // && stops checking after the first permission that is not granted.
            result = result && (ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED)
        }
        return result
    }
}
