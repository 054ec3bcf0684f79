/*
 * Holds one contact's names, email and phone lists, title, note and an optional linked user, and
 * passes them between Android components as a Parcelable. The parcel constructor must read fields
 * in the same order that writeToParcel writes them. The lists start empty and can be replaced only
 * from inside the class. addEmail and addPhone recreate a list if it became null, as a parcel
 * written with a null list yields. displayName prefers the linked user's name only when
 * isPreferred is set. equals and hashCode cover every field, comparing the lists element by
 * element.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import io.pridevia.pridevia.domain.entities.user.User

class ContactInfo () : Parcelable {
    var firstName: String? = null
    var lastName: String? = null
    /**
     * The setter is private, so callers add entries through addEmail instead of swapping the list.
     */
    var emails: MutableList<String>? = mutableListOf()
        private set
    var phones: MutableList<String>? = mutableListOf()
        private set
    var title: String? = null
    var isPreferred: Boolean = false
    var user: User? = null
    var note: String? = null

    protected constructor(parcel: Parcel) : this() {
        firstName = parcel.readString()
        lastName = parcel.readString()
        emails = parcel.createStringArrayList()
        phones = parcel.createStringArrayList()
        title = parcel.readString()
        // One byte where nonzero means true, mirroring writeToParcel.
        isPreferred = parcel.readByte().toInt() != 0
        user = parcel.readParcelable(User::class.java.classLoader)
        note = parcel.readString()
    }

    fun addEmail(email: String) {
        var e = emails
        if (e == null) {
            e = mutableListOf()
            emails = e
        }
        e.add(email)
    }

    fun addPhone(phone: String) {
        var p = phones
        if (p == null) {
            p = mutableListOf()
            phones = p
        }
        p.add(phone)
    }

    /**
     * Always puts a space between the parts, so a missing name leaves a stray space: first name
     * "Ann" with a null last name gives "Ann ".
     */
    val fullName: String
        get() {
            val first = firstName ?: ""
            val last = lastName ?: ""
            return String.format("%s %s", first, last)
        }

    val displayName: String
        get() {
            // A preferred contact without a linked user still falls through to fullName.
            if (isPreferred) {
                val u = user
                if (u != null) {
                    return u.getFullName()
                }
            }

            return fullName
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactInfo) return false

        if (isPreferred != other.isPreferred) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (emails != other.emails) return false
        if (phones != other.phones) return false
        if (title != other.title) return false
        if (user != other.user) return false
        if (note != other.note) return false

        return true
    }

    /**
     * Mixes the same fields that equals checks using the 31-multiplier pattern, with nulls
     * counting as 0, so contacts that are equal hash alike.
     */
    override fun hashCode(): Int {
        var result = firstName?.hashCode() ?: 0
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (emails?.hashCode() ?: 0)
        result = 31 * result + (phones?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (if (isPreferred) 1 else 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeStringList(emails)
        dest.writeStringList(phones)
        dest.writeString(title)
        dest.writeByte(if (isPreferred) 1.toByte() else 0.toByte())
        dest.writeParcelable(user, flags)
        dest.writeString(note)
    }

    override fun describeContents() = 0
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ContactInfo> = object : Parcelable.Creator<ContactInfo> {
            override fun createFromParcel(source: Parcel): ContactInfo = ContactInfo(source)
            override fun newArray(size: Int): Array<ContactInfo?> = arrayOfNulls(size)
        }
    }
}
