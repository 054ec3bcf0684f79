/*
 * Holds a user to invite, an invitee, and flags saying whether to invite by email and by SMS. Its
 * name, email and phone getters read through to user and yield null when there is no user. toJson
 * sends the user and both flags but leaves out the invitee, while parceling keeps all four fields
 * in a fixed order. Equality and hashing look only at user, so two instances that differ only in
 * flags or invitee count as equal.
 */
package io.pridevia.pridevia.domain.user

import android.os.Parcel
import android.os.Parcelable
import com.elvishew.xlog.XLog
import org.json.JSONException
import org.json.JSONObject
import java.util.Objects

class UserWithInvitationOptions : Parcelable {


    var user: InviteUserModel? = null
    var isSendEmailInvite: Boolean = false
    var isSendSmsInvite: Boolean = false
    var invitee: InviteUserModel? = null

    val firstName: String?
        get() = if (this.user != null) this.user!!.firstName else null

    val lastName: String?
        get() = if (this.user != null) this.user!!.lastName else null

    val fullName: String
        get() {
            // Missing parts become empty strings, so a null user gives " ", and first name "A"
            // with no last name gives "A ".
            val firstName = if (user?.firstName != null) user?.firstName else ""
            val lastName = if (user?.lastName != null) user?.lastName else ""

            return String.format("%s %s", firstName, lastName)
        }

    val email: String?
        get() = (if (user != null) user!!.email else null)

    val phoneNumber: String?
        get() = (if (user != null) user!!.phone else null)

    constructor() {}

    /**
     * Must read in exactly the order writeToParcel writes: user, email flag, SMS flag, invitee.
     */
    protected constructor(parcel: Parcel) {
        this.user = parcel.readParcelable(InviteUserModel::class.java.classLoader)
        // Each flag is stored as a single byte, and any nonzero byte reads back as true.
        this.isSendEmailInvite = parcel.readByte().toInt() != 0
        this.isSendSmsInvite = parcel.readByte().toInt() != 0
        this.invitee = parcel.readParcelable(InviteUserModel::class.java.classLoader)
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            // With org.json, putting a null value removes the key, so a null user leaves "user"
            // out of the object entirely.
            json.put("user", if (user != null) user!!.toJson() else null)
            json.put("sendEmailInvite", isSendEmailInvite)
            json.put("sendSmsInvite", isSendSmsInvite)
        } catch (e: JSONException) {
            XLog.tag(TAG).e("Error creationg JSON")
        }

        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only instances of exactly this class can match, and the comparison then rests on the
        // user's own equals.
        if (other == null || javaClass != other.javaClass) return false
        val userWithInvitationOptions = other as UserWithInvitationOptions?
        return user == userWithInvitationOptions!!.user
    }

    override fun hashCode(): Int {
        // Hashes only user, in line with equals, so instances with equal users land in the same
        // bucket.
        return Objects.hash(this.user)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.user, flags)
        dest.writeByte((if (this.isSendEmailInvite) 1 else 0).toByte())
        dest.writeByte((if (this.isSendSmsInvite) 1 else 0).toByte())
        dest.writeParcelable(this.invitee, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * Exposed as a static Java field so the platform can find CREATOR when it reads this class
         * from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserWithInvitationOptions?> =
            object : Parcelable.Creator<UserWithInvitationOptions?> {
                override fun createFromParcel(source: Parcel): UserWithInvitationOptions {
                    return UserWithInvitationOptions(source)
                }

                override fun newArray(size: Int): Array<UserWithInvitationOptions?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        private val TAG = UserWithInvitationOptions::class.java.simpleName
    }
}
