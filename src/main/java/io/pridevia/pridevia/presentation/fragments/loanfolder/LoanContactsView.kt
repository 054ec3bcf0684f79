/*
 * Contract for a loan contacts screen built on MediaPickerView: it reports loading and image
 * picker errors, shows, updates or removes FileItem contacts, switches to its content and can
 * close itself.
 */
package io.pridevia.pridevia.presentation.fragments.loanfolder

import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.presentation.activities.base.MediaPickerView

interface LoanContactsView: MediaPickerView {
    fun showResultLoading()
    fun dismissDialog()
    fun onImageSelectorError(error: Throwable)
    fun showContacts(contacts: List<FileItem>?)
    fun showContact(contacts: FileItem?)
    override fun showLoading()
    fun hideProgress()
    fun updateContact(contact: FileItem?)
    fun removeContact(contact: FileItem?)
    fun showContent()
    fun finishView()
}
