/*
 * Contract a file upload screen implements so the code driving it can show files, messages and
 * progress, and get a Context through ctx.
 */
package io.pridevia.pridevia.presentation.fragments

import android.content.Context
import java.io.File

interface UploadView  {
    fun setVisible(visible: Boolean)
    fun showFile(file: File)
    fun showPreview(file: File)
    fun showError(error: String?)
    fun showTitle(title: String)
    fun showLabel(value: String)
    fun showWarning(warning: String)
    fun showHint(hint: String)
    fun setLoading(loading: Boolean)
    fun setButtonEnabled(enabled: Boolean)
    val ctx: Context
}
