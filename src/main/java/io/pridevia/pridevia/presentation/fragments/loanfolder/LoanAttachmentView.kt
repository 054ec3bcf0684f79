/*
 * Contract for a loan attachment screen: its state round-trips through a Bundle, and it shows
 * photos, toasts, messages or an empty state, and adds or removes FileItem entries, optionally at
 * a list position.
 */
package io.pridevia.pridevia.presentation.fragments.loanfolder

import android.net.Uri
import android.os.Bundle
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.presentation.activities.base.ActivityResultView

interface LoanAttachmentView: ActivityResultView {
    fun restoreState(savedInstanceState: Bundle)
    val state: Bundle
    fun showToast(message: String)
    fun showPhoto(uri: Uri)
    fun showContact(contact: FileItem)
    fun showContactAt(contact: FileItem, position: Int)
    fun hideContact(contact: FileItem)
    fun hideContactAt(contact: FileItem, position: Int)
    fun showMessage(message: String)
    fun showEmptyState()
}
