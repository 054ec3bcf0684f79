/*
 * Reads contact data rows through the content resolver with the caller's query and merges them
 * into one ContactInfo per contact id. onStartLoading hands back the cached list if there is one
 * and otherwise forces a background load. deliverResult is where that cache gets filled, with
 * every list passed through it. The projection has to include the contact id and the MIME type,
 * plus each value column that is wanted.
 */
package io.pridevia.pridevia.presentation.utils

import android.content.AsyncTaskLoader
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import io.pridevia.pridevia.model.ContactInfo

/**
 * Loads the device's contacts from rows of contact data (ContactsContract.Data): one ContactInfo per contact,
 * with its names, emails, phones, job title and note. The loaded list is kept and delivered again on later
 * starts.
 */
class ContactsLoader(
    context: Context?,
    private val uri: Uri,
    private val projection: Array<String>?,
    private val selection: String?,
    private val selectionArgs: Array<String>?
) : AsyncTaskLoader<List<ContactInfo>>(context!!) {

    /**
     * Written only by deliverResult. Null means nothing has been delivered yet.
     */
    private var contacts: List<ContactInfo>? = null

    override fun onStartLoading() {
        val loaded = contacts
        if (loaded != null) {
            deliverResult(loaded)
        } else {
            forceLoad()
        }
    }

    override fun loadInBackground(): List<ContactInfo> {
        // LinkedHashMap keeps contacts in the order their first row arrives. No sort order is
        // passed to the query, so the provider's default order decides the list order.
        val byContact = LinkedHashMap<Long, ContactInfo>()
        // A null cursor gives an empty list, and use closes the cursor after the loop.
        context.contentResolver.query(uri, projection, selection, selectionArgs, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // CONTACT_ID is read without the index check that text does, so a projection
                // without it fails here. A contact with several rows, for example a name row and
                // two email rows, maps to one ContactInfo.
                val contact = byContact.getOrPut(cursor.getLong(cursor.getColumnIndex(Data.CONTACT_ID))) { ContactInfo() }
                when (cursor.text(Data.MIMETYPE)) {
                    StructuredName.CONTENT_ITEM_TYPE -> {
                        // A later name row for the same contact overwrites an earlier one, and the
                        // same holds for title and note rows. Emails and phones are added instead,
                        // so each one is kept.
                        contact.firstName = cursor.text(StructuredName.GIVEN_NAME)
                        contact.lastName = cursor.text(StructuredName.FAMILY_NAME)
                    }
                    Email.CONTENT_ITEM_TYPE -> cursor.text(Email.ADDRESS)?.let { contact.addEmail(it) }
                    Phone.CONTENT_ITEM_TYPE -> cursor.text(Phone.NUMBER)?.let { contact.addPhone(it) }
                    Organization.CONTENT_ITEM_TYPE -> contact.title = cursor.text(Organization.TITLE)
                    Note.CONTENT_ITEM_TYPE -> contact.note = cursor.text(Note.NOTE)
                }
            }
        }
        return ArrayList(byContact.values)
    }

    override fun deliverResult(data: List<ContactInfo>?) {
        contacts = data
        super.deliverResult(data)
    }

    /**
     * A missing column gives null instead of an error, so a row type whose column isn't projected
     * leaves its field empty. Without MIMETYPE in the projection, no branch matches and every row
     * is skipped.
     */
    private fun Cursor.text(column: String): String? {
        val index = getColumnIndex(column)
        return if (index < 0) null else getString(index)
    }
}
