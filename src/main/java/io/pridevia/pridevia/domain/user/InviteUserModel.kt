/*
 * Holds a person to invite: name, email, phone and an invite role. It can be built empty, from
 * names and an email, from a User through fromUser, or from a parcel, and it goes out as JSON
 * through toJson or as a parcel through writeToParcel. Equality and hashing use the email alone,
 * so models with the same email count as one in sets and maps.
 */
package io.pridevia.pridevia.domain.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.elvishew.xlog.XLog
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject
import io.pridevia.pridevia.domain.entities.user.User

open class InviteUserModel : Parcelable {
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    /**
     * Stays null after the empty and three-argument constructors until a caller or fromUser sets
     * it.
     */
    var type: InviteRole? = null

    enum class InviteRole(val value: Int) {
        @SerializedName("borrower")
        BORROWER(0),
        @SerializedName("loanOfficer")
        LENDER(1),
        @SerializedName("rea")
        REAL_ESTATE_AGENT(2);

        fun getTypeString() = when(this) {
            BORROWER -> "borrower"
            LENDER -> "loanOfficer"
            REAL_ESTATE_AGENT -> "rea"
        }

        companion object {
            /**
             * A code with no matching role falls back to BORROWER; for example, 1 gives LENDER and
             * 7 gives BORROWER.
             */
            fun fromValue(value: Int) = values().find { it.value == value } ?: BORROWER
        }
    }

    companion object {
        private val TAG = InviteUserModel::class.java.simpleName
        @JvmField
        val CREATOR: Parcelable.Creator<InviteUserModel> = object : Parcelable.Creator<InviteUserModel> {
            override fun createFromParcel(source: Parcel): InviteUserModel {
                return InviteUserModel(source)
            }

            override fun newArray(size: Int): Array<InviteUserModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Copies name, email and phone from a User and maps its role onto the three invite roles.
         * Both lender roles become LENDER, third-party professionals become REAL_ESTATE_AGENT, and
         * any other role becomes BORROWER.
         */
        fun fromUser(user: User): InviteUserModel {
            val model = InviteUserModel()
            model.firstName = user.firstName
            model.lastName = user.lastName
            model.email = user.email
            model.phone = user.phone
            model.type = when(user.role) {
                User.UserRole.BORROWER -> InviteRole.BORROWER
                User.UserRole.LENDER -> InviteRole.LENDER
                User.UserRole.LENDER_ADMIN -> InviteRole.LENDER
                User.UserRole.THIRD_PARTY_PROFESSIONAL -> InviteRole.REAL_ESTATE_AGENT
                User.UserRole.REAL_ESTATE_AGENT -> InviteRole.REAL_ESTATE_AGENT
                else -> InviteRole.BORROWER
            }
            return model
        }
    }

    constructor()

    constructor(firstName: String?, lastName: String?, email: String?) : this() {
        this.email = email
        this.firstName = firstName
        this.lastName = lastName
    }

    /**
     * Reads fields in the order writeToParcel writes them: email, first name, last name, phone,
     * then the role code.
     */
    protected constructor(parcel: Parcel) : this() {
        email = parcel.readString()
        firstName = parcel.readString()
        lastName = parcel.readString()
        phone = parcel.readString()
        val typeInt = parcel.readInt()
        // -1 is the marker writeToParcel uses for a null role, so null survives the round trip;
        // any other code goes through fromValue.
        type = if (typeInt == -1) null else InviteRole.fromValue(typeInt)
    }

    fun getFullName(): String {
        val first = firstName ?: ""
        val last = lastName ?: ""
        // A missing name part becomes empty. A last name of "Smith" alone gives " Smith", and no
        // names give a single space.
        return String.format("%s %s", first, last)
    }

    open fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("firstName", firstName)
            json.put("lastName", lastName)
            json.put("email", email)
            json.put("phone", phone)
            // Null fields, including a null role, drop their key, because org.json removes a key
            // put with null.
            json.put("type", type?.getTypeString())
        } catch (e: JSONException) {
            XLog.tag(TAG).e("Error creationg JSON")
        }
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other !is InviteUserModel) {
            // Two models whose emails are both null are also equal.
            false
        } else other.email == email

    }

    override fun hashCode(): Int {
        return Objects.hash(email)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(phone)
        dest.writeInt(type?.value ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

}
