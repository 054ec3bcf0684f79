/*
 * Holds the details of one loan, with a nested loan officer and property address, and moves them
 * between Android components as Parcelables. Each class writes its fields in a fixed order in
 * writeToParcel, and its parcel constructor reads them back in that same order. Parcel stores no
 * field names, so that matching order is what keeps each value in its field. LoanDetails writes
 * its officer and address as nested Parcelables, so their own CREATORs rebuild them. Gson
 * SerializedName annotations map JSON keys onto LoanOfficer's fields; LoanDetails and Address
 * carry none.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The no-argument constructor leaves every field at its default, and the parcel constructor chains
 * to it before overwriting each field.
 */
class LoanDetails() : Parcelable {
    /**
     * This starts as an empty LoanDetails.Address. After reading from a parcel it can be null if null was
     * written.
     */
    var address: Address? = Address()
        set(value) {
            field = value
        }

    var loanNumber: String? = null
    var loanType: String? = null
    var propertyType: String? = null
    var occupancy: String? = null
    var closingDate: String? = null
    var productName: String? = null
    var preApproved: Boolean = false
    var loanOfficer: LoanOfficer? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes six strings, then the pre-approval byte, then the officer and the address, and the
     * parcel constructor reads them in exactly this order. A new field has to go in at the same
     * position in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.loanNumber)
        dest.writeString(this.loanType)
        dest.writeString(this.propertyType)
        dest.writeString(this.occupancy)
        dest.writeString(this.closingDate)
        dest.writeString(this.productName)
        dest.writeByte(if (this.preApproved) 1.toByte() else 0.toByte())
        // writeParcelable records the class name along with the object, so a null officer is
        // written as a marker and is read back as null.
        dest.writeParcelable(this.loanOfficer, flags)
        dest.writeParcelable(this.address, flags)
    }

    protected constructor(parcel: Parcel) : this() {
        this.loanNumber = parcel.readString()
        this.loanType = parcel.readString()
        this.propertyType = parcel.readString()
        this.occupancy = parcel.readString()
        this.closingDate = parcel.readString()
        this.productName = parcel.readString()
        // Any nonzero byte reads as true, while writeToParcel only ever writes 0 or 1.
        this.preApproved = parcel.readByte().compareTo(0) != 0
        // The class loader lets the parcel find LoanOfficer when it rebuilds the object from the
        // recorded class name.
        this.loanOfficer = parcel.readParcelable(LoanOfficer::class.java.getClassLoader())
        this.address = parcel.readParcelable(Address::class.java.classLoader)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for the factory
         * of a Parcelable class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LoanDetails> = object : Parcelable.Creator<LoanDetails> {
            override fun createFromParcel(source: Parcel): LoanDetails {
                return LoanDetails(source)
            }

            override fun newArray(size: Int): Array<LoanDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The fields with private setters can be read from outside but set only from inside this
     * class, for example by the parcel constructor.
     */
    class LoanOfficer() : Parcelable {

        @SerializedName(value = "avatar")
        private var avatar: String? = null

        @SerializedName(value = "firstName")
        private var firstName: String? = null

        @SerializedName(value = "lastName")
        private var lastName: String? = null

        @SerializedName(value = "email")
        var email: String? = null
            private set

        @SerializedName(value = "nmls")
        var nmls: String? = null
            private set

        @SerializedName(value = "jobTitle")
        private var jobTitle: String? = null

        @SerializedName(value = "phone")
        var phone: String? = null
            private set

        @SerializedName(value = "id")
        var officerId: String? = null
            private set

        @SerializedName(value = "isDefault")
        var isDefault: Boolean = false
            private set

        /**
         * A missing name becomes an empty string, so the format never prints null. With firstName
         * "A" and lastName null the result is "A " with a trailing space, and with both null it is
         * a single space.
         */
        fun getFullName(): String {
            val first = if (firstName == null) "" else firstName
            val last = if (lastName == null) "" else lastName
            return String.format("%s %s", first, last)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes eight strings and then the default flag as one byte; the parcel constructor reads
         * them back in this same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.avatar)
            dest.writeString(this.firstName)
            dest.writeString(this.lastName)
            dest.writeString(this.email)
            dest.writeString(this.nmls)
            dest.writeString(this.jobTitle)
            dest.writeString(this.phone)
            dest.writeString(this.officerId)
            dest.writeByte(if (this.isDefault) 1.toByte() else 0.toByte())
        }

        protected constructor(parcel: Parcel) : this() {
            this.avatar = parcel.readString()
            this.firstName = parcel.readString()
            this.lastName = parcel.readString()
            this.email = parcel.readString()
            this.nmls = parcel.readString()
            this.jobTitle = parcel.readString()
            this.phone = parcel.readString()
            this.officerId = parcel.readString()
            this.isDefault = parcel.readByte().compareTo(0) != 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LoanOfficer> = object : Parcelable.Creator<LoanOfficer> {
                override fun createFromParcel(source: Parcel): LoanOfficer {
                    return LoanOfficer(source)
                }

                override fun newArray(size: Int): Array<LoanOfficer?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The fields are set only by the four-argument constructor or the parcel constructor. The
     * no-argument constructor leaves all four null, and LoanDetails starts with an Address built
     * that way.
     */
    class Address() : Parcelable {

        var street: String? = null
            private set

        var city: String? = null
            private set

        var state: String? = null
            private set

        var zip: String? = null
            private set

        constructor(street: String?, city: String?, state: String?, zip: String?) : this() {
            this.street = street
            this.city = city
            this.state = state
            this.zip = zip
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes street, city, state and zip in that order, and the parcel constructor below reads
         * them in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.street)
            dest.writeString(this.city)
            dest.writeString(this.state)
            dest.writeString(this.zip)
        }

        protected constructor(parcel: Parcel) : this() {
            this.street = parcel.readString()
            this.city = parcel.readString()
            this.state = parcel.readString()
            this.zip = parcel.readString()
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
                override fun createFromParcel(source: Parcel): Address {
                    return Address(source)
                }

                override fun newArray(size: Int): Array<Address?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
