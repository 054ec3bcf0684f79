/*
 * Models a user account that Gson fills from JSON and Android passes between components as a
 * Parcelable. Most fields accept a coded server key and also a readable alternate name. Several
 * properties and methods build display text from the role, status, city and company name. A parcel
 * starts with the runtime class name, which the shared CREATOR reads to pick the subclass
 * constructor; that constructor then reads the remaining fields in the same fixed order. Equality
 * depends only on the user id, while isSameContactAs compares contact details instead.
 */
package io.pridevia.pridevia.domain.entities.user

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.App
import io.pridevia.pridevia.data.models.deserializers.DateTimeAdapter
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.user.LoanSummary
import io.pridevia.pridevia.domain.user.Position
import io.pridevia.pridevia.domain.user.SimpleUser
import io.pridevia.pridevia.presentation.utils.StringUtils
import org.joda.time.DateTime

@Suppress("MemberVisibilityCanPrivate", "unused", "PropertyName")
open class User : Parcelable {

    /**
     * Gson reads the coded key first and also accepts "id", so both payload shapes fill the same
     * property.
     */
    @SerializedName(value="PK01", alternate = ["id"])
    @Expose
    var userId: String? = null

    @SerializedName(value="TF15", alternate = ["email"])
    @Expose
    var email: String? = null

    @SerializedName(value="TF14", alternate = ["image", "avatar"])
    @Expose
    var avatarUrl: String? = null

    @SerializedName(value="TF16", alternate = ["firstName"])
    @Expose
    var firstName: String? = null

    @SerializedName(value="TF17", alternate = ["lastName"])
    @Expose
    var lastName: String? = null

    @SerializedName("TF05")
    @Expose
    var registrationDate: DateTime? = null

    @SerializedName("TF18")
    @Expose
    var lastLoginDate: DateTime? = null

    @SerializedName("FKTR02TF01")
    @Expose
    var updatedDate: DateTime? = null

    @SerializedName(value="TF19", alternate = ["address"])
    @Expose
    var address: String? = null

    @SerializedName(value="TF20", alternate = ["city"])
    @Expose
    var city: String? = null

    @SerializedName(value="TF21", alternate = ["state"])
    @Expose
    var state: String? = null

    @SerializedName(value="TF29", alternate = ["country"])
    @Expose
    var country: String? = null

    @SerializedName(value="TF37", alternate = ["countryCode"])
    @Expose
    var countryCode: String? = null

    @SerializedName(value="TF22", alternate = ["zipCode"])
    @Expose
    var zipCode: String? = null

    @SerializedName(value="TF23", alternate = ["phone"])
    @Expose
    var phone: String? = null

    @SerializedName(value="TF52", alternate = ["title", "jobTitle"])
    @Expose
    var title: String? = null

    /**
     * The key is matched exactly as written, so the JSON must use this spelling for the count to
     * be read.
     */
    @SerializedName("propertiy_count")
    @Expose
    var propertyCount = 0

    /**
     * The private setter leaves Gson, the copy constructor and the parcel constructor as the only
     * writers.
     */
    @SerializedName("newLoanFolderCount")
    @Expose
    var newLoanFolderCount = 0
        private set

    @SerializedName("status")
    @Expose
    var status: UserStatus? = null

    @SerializedName(value="role", alternate = ["type"])
    @Expose
    var role: UserRole? = null

    @SerializedName("company_logo_url")
    @Expose
    var companyLogoUrl: String? = null

    @SerializedName(value="company_name", alternate = ["companyName"])
    @Expose
    var companyName: String? = null

    @SerializedName("TF31")
    @Expose
    var isVerified = false

    /**
     * Has no Gson annotations, so it stays false after JSON parsing; only the copy and parcel
     * constructors carry it over.
     */
    private var blocked = false

    @SerializedName("TF54")
    @Expose
    var isFlagged = false

    @SerializedName(value="is_email_valid", alternate = ["isEmailValid"])
    @Expose
    var isEmailValid: Boolean = false

    @SerializedName("invitationCounter")
    @Expose
    var invitationCounter = 0
        private set

    val hasPhone: Boolean
        get() = !phone.isNullOrEmpty()

    val isLender: Boolean
        get() = role == UserRole.LENDER || role == UserRole.LENDER_ADMIN

    /**
     * Turns a null city into an empty string so callers can use it directly in text.
     */
    val cityOrEmpty: String
        get() = if (city != null) city!! else ""

    /**
     * LENDER and LENDER_ADMIN both map to the loan officer label, unlike UserRole.getRoleString,
     * which tells them apart. A null role gives an empty string.
     */
    fun getRoleName(context: Context): String {
        when (role) {
            UserRole.BORROWER -> return context.getString(R.string.borrower)

            UserRole.LENDER -> return context.getString(R.string.loan_officer)

            UserRole.LENDER_ADMIN -> return context.getString(R.string.loan_officer)

            UserRole.THIRD_PARTY_PROFESSIONAL -> return context.getString(R.string.third_party_agent)

            UserRole.REAL_ESTATE_AGENT -> return context.getString(R.string.real_estate_agent)

            else -> return ""
        }
    }

    /**
     * A missing part becomes an empty string but the space stays, so a first name of "Ana" with no
     * last name gives "Ana " and two nulls give " ".
     */
    fun getFullName(): String = String.format("%s %s", firstName ?: "", lastName ?: "")

    /**
     * Returns an empty string unless both status and role are set. Otherwise it builds "role,
     * detail", or only the role name when the detail is empty. For example, an active borrower in
     * Lima gives "Borrower, Lima". An active lender with companyName "Acme" gives "Loan officer,
     * Acme". A pending lender gets the localized pending text as the detail.
     */
    fun getStatusDescription(context: Context): String {
        var statusDescription = ""

        if (status != null && role != null) {
            val roleName = getRoleName(context)
            when (role) {
                UserRole.BORROWER -> {
                    if (status == UserStatus.ACTIVE) {
                        statusDescription = cityOrEmpty
                    } else {
                        // A borrower that is not active shows only the status, without the role name
                        return when (status) {
                            UserStatus.ACTIVE -> context.getString(R.string.active_user)
                            UserStatus.PENDING -> context.getString(R.string.request_pending)
                            UserStatus.INVITED -> context.getString(R.string.invitation_pending)
                            else -> ""
                        }
                    }
                }

                UserRole.LENDER,
                UserRole.LENDER_ADMIN,
                UserRole.THIRD_PARTY_PROFESSIONAL,
                UserRole.REAL_ESTATE_AGENT -> {
                    statusDescription = if (status == UserStatus.ACTIVE) {
                        companyNameOrLender
                    } else {
                        // NOT_IN_CONTACTS yields an empty string here, so the result falls back to
                        // the role name alone.
                        status!!.getStatusString()
                    }
                }
                else -> {}
            }

            // An empty detail, such as a missing city or an empty company name, leaves the role
            // name without a trailing comma.
            if (statusDescription.isNotEmpty()) {
                statusDescription = "$roleName, $statusDescription"
            } else {
                statusDescription = roleName
            }
        }

        return statusDescription
    }

    /**
     * Prefers the user's own companyName. When it is null and the role is a lender role, it reads
     * the company name from the LenderSummary view of this object. It returns an empty string if
     * neither source has a name.
     */
    val companyNameOrLender: String
        get() {
            var companyName = this.companyName

            if (companyName == null) {
                if (role == UserRole.LENDER || role == UserRole.LENDER_ADMIN) {
                    val lender = (this as LenderSummary)
                    companyName = lender.company?.name
                }

                if (companyName == null) {
                    return ""
                }
            }

            return companyName
        }

    /**
     * Compares contact fields and the flag, but not the id, so two distinct accounts can match.
     * Every null is mapped to an empty string before StringUtils.equalsIgnoreNull, so null and ""
     * are passed in the same way.
     */
    fun isSameContactAs(another: User?): Boolean {
        if (this === another) return true
        if (another == null) return false

        return !(!StringUtils.equalsIgnoreNull(another.country ?: "", country ?: "")
                || !StringUtils.equalsIgnoreNull(another.city ?: "", city ?: "")
                || !StringUtils.equalsIgnoreNull(another.firstName ?: "", firstName ?: "")
                || !StringUtils.equalsIgnoreNull(another.lastName ?: "", lastName ?: "")
                || !StringUtils.equalsIgnoreNull(another.state ?: "", state ?: "")
                || !StringUtils.equalsIgnoreNull(another.zipCode ?: "", zipCode ?: "")
                || !StringUtils.equalsIgnoreNull(another.phone ?: "", phone ?: "")
                || !StringUtils.equalsIgnoreNull(another.email ?: "", email ?: "")
                || this.isFlagged != another.isFlagged
                || !StringUtils.equalsIgnoreNull(another.address ?: "", address ?: "")
                || !StringUtils.equalsIgnoreNull(another.title ?: "", title ?: ""))
    }

    /**
     * Identity is the userId alone, so any subclass instance equals a plain User with the same id.
     * Two users with null ids are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is User) {
            return false
        }

        return other.userId == userId
    }

    /**
     * Hashes only userId to stay consistent with equals; a null id gives 17 * 31 = 527.
     */
    override fun hashCode(): Int {
        var result = 17 * 31
        result += if (userId == null) 0 else userId.hashCode()
        return result
    }

    /**
     * The JSON names ("1", "3", "5", "4", "6") differ from the numeric value (0 to 4) that
     * fromValue, parseRole and toString use.
     */
    enum class UserRole(val value: Int) {
        @SerializedName(value = "1", alternate = ["borrower"])
        BORROWER(0),

        @SerializedName(value = "3", alternate = ["loanOfficer"])
        LENDER(1),

        @SerializedName("5")
        LENDER_ADMIN(2),

        @SerializedName("4")
        THIRD_PARTY_PROFESSIONAL(3),

        @SerializedName(value = "6", alternate = ["rea"])
        REAL_ESTATE_AGENT(4);

        /**
         * Unlike getRoleName on User, this gives separate labels for LENDER and LENDER_ADMIN.
         */
        fun getRoleString(context: Context): String {
            return when (this) {
                BORROWER -> context.getString(R.string.borrower)
                LENDER -> context.getString(R.string.lender)
                LENDER_ADMIN -> context.getString(R.string.lender_admin)
                THIRD_PARTY_PROFESSIONAL -> context.getString(R.string.third_party_agent)
                REAL_ESTATE_AGENT -> context.getString(R.string.real_estate_agent)
            }
        }

        /**
         * Prints the numeric value, not the constant name, so LENDER prints "1" and not the
         * serialized "3".
         */
        override fun toString(): String {
            return value.toString()
        }

        companion object {
            @JvmStatic
            fun fromValue(value: Int): UserRole {
                // Any unknown value falls back to BORROWER instead of failing.
                return values().find { it.value == value } ?: run { BORROWER }
            }

            /**
             * Matches the parsed integer against value, not the JSON name, so "1" gives LENDER
             * while the JSON string "1" means BORROWER. Non-numeric text such as "abc" is caught
             * and gives BORROWER.
             */
            fun parseRole(role: String?): UserRole {
                return try {
                    values().find { it.value == Integer.valueOf(role!!) } ?: run { BORROWER }
                } catch (e: NumberFormatException) {
                    BORROWER
                }
            }
        }
    }

    /**
     * Gson maps the lowercase JSON names; value is a separate number that only fromValue uses.
     */
    enum class UserStatus(val value: Int) {
        @SerializedName("active")
        ACTIVE(0),

        @SerializedName("pending")
        PENDING(1),

        @SerializedName("invited")
        INVITED(2),

        @SerializedName("non-contact")
        NOT_IN_CONTACTS(3);

        /**
         * Resolves text through the global application instance, for callers without a Context;
         * the overload below uses the given one.
         */
        fun getStatusString(): String {
            return when (this) {
                ACTIVE -> App.APPLICATION_INSTANCE!!.applicationContext.getString(R.string.active_user)
                PENDING -> App.APPLICATION_INSTANCE!!.applicationContext.getString(R.string.request_pending)
                INVITED -> App.APPLICATION_INSTANCE!!.applicationContext.getString(R.string.invitation_pending)
                NOT_IN_CONTACTS -> ""
            }
        }

        fun getStatusString(context: Context): String {
            return when (this) {
                ACTIVE -> context.getString(R.string.active_user)
                PENDING -> context.getString(R.string.request_pending)
                INVITED -> context.getString(R.string.invitation_pending)
                NOT_IN_CONTACTS -> ""
            }
        }
        companion object {

            @JvmStatic
            fun fromValue(value: Int): UserStatus {
                return UserStatus.values().find {
                    it.value == value
                } ?: UserStatus.ACTIVE
            }
        }
    }

    constructor()

    /**
     * Copies every field of User, including the private blocked flag, so the copy has the same
     * equality as the source. Joda DateTime is immutable, so sharing the date references is
     * harmless.
     */
    constructor(another: User) {
        userId = another.userId
        email = another.email
        avatarUrl = another.avatarUrl
        firstName = another.firstName
        lastName = another.lastName
        registrationDate = another.registrationDate
        lastLoginDate = another.lastLoginDate
        updatedDate = another.updatedDate
        address = another.address
        city = another.city
        state = another.state
        country = another.country
        countryCode = another.countryCode
        zipCode = another.zipCode
        phone = another.phone
        title = another.title
        propertyCount = another.propertyCount
        newLoanFolderCount = another.newLoanFolderCount
        status = another.status
        role = another.role
        companyLogoUrl = another.companyLogoUrl
        companyName = another.companyName
        isVerified = another.isVerified
        blocked = another.blocked
        isFlagged = another.isFlagged
        isEmailValid = another.isEmailValid
        invitationCounter = another.invitationCounter
    }

    /**
     * Writes the runtime class name first so CREATOR can pick the matching subclass. The field
     * order here must match the Parcel constructor exactly, or later fields are read into the
     * wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val dateTimeAdapter = DateTimeAdapter()
        dest.writeString(this.javaClass.name)
        dest.writeString(this.userId)
        dest.writeString(this.email)
        dest.writeString(this.avatarUrl)
        dest.writeString(this.firstName)
        dest.writeString(this.lastName)
        // Dates travel as strings produced by DateTimeAdapter and are turned back into DateTime by
        // getModelValue on read.
        dest.writeString(dateTimeAdapter.getDBValue(this.registrationDate))
        dest.writeString(dateTimeAdapter.getDBValue(this.lastLoginDate))
        dest.writeString(dateTimeAdapter.getDBValue(this.updatedDate))
        dest.writeString(this.address)
        dest.writeString(this.city)
        dest.writeString(this.state)
        dest.writeString(this.country)
        dest.writeString(this.countryCode)
        dest.writeString(this.zipCode)
        dest.writeString(this.phone)
        dest.writeString(this.title)
        dest.writeInt(this.propertyCount)
        dest.writeInt(this.newLoanFolderCount)
        // Enums are stored by ordinal, with -1 for null; reading uses values()[ordinal], so both
        // sides depend on the constant order.
        dest.writeInt(this.status?.ordinal ?: -1)
        dest.writeInt(this.role?.ordinal ?: -1)
        dest.writeString(this.companyLogoUrl)
        dest.writeString(this.companyName)
        // Booleans are packed as single bytes, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        dest.writeByte((if (this.isVerified) 1 else 0).toByte())
        dest.writeByte((if (this.blocked) 1 else 0).toByte())
        dest.writeByte((if (this.isFlagged) 1 else 0).toByte())
        dest.writeByte((if (this.isEmailValid) 1 else 0).toByte())
        dest.writeInt(this.invitationCounter)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Expects the class name string to have been consumed already by CREATOR, so it starts
     * directly at userId. Subclasses call it with the parcel positioned the same way.
     */
    protected constructor(parcel: Parcel) {
        val dateTimeAdapter = DateTimeAdapter()
        this.userId = parcel.readString()
        this.email = parcel.readString()
        this.avatarUrl = parcel.readString()
        this.firstName = parcel.readString()
        this.lastName = parcel.readString()
        this.registrationDate = dateTimeAdapter.getModelValue(parcel.readString())
        this.lastLoginDate = dateTimeAdapter.getModelValue(parcel.readString())
        this.updatedDate = dateTimeAdapter.getModelValue(parcel.readString())
        this.address = parcel.readString()
        this.city = parcel.readString()
        this.state = parcel.readString()
        this.country = parcel.readString()
        this.countryCode = parcel.readString()
        this.zipCode = parcel.readString()
        this.phone = parcel.readString()
        this.title = parcel.readString()
        this.propertyCount = parcel.readInt()
        this.newLoanFolderCount = parcel.readInt()
        val tmpStatus = parcel.readInt()
        // Indexes by ordinal, matching what writeToParcel stored, and restores null from the -1
        // marker.
        this.status = if (tmpStatus == -1) null else UserStatus.values()[tmpStatus]
        val tmpRole = parcel.readInt()
        this.role = if (tmpRole == -1) null else UserRole.values()[tmpRole]
        this.companyLogoUrl = parcel.readString()
        this.companyName = parcel.readString()
        this.isVerified = parcel.readByte().toInt() != 0
        this.blocked = parcel.readByte().toInt() != 0
        this.isFlagged = parcel.readByte().toInt() != 0
        this.isEmailValid = parcel.readByte().toInt() != 0
        this.invitationCounter = parcel.readInt()
    }

    companion object {

        /**
         * Runtime class names that CREATOR compares against the first string of a parcel to choose
         * which constructor rebuilds the object.
         */
        private val LENDER_CLASS_NAME = LenderSummary::class.java.name
        val lenderClassName: String
            get() = LENDER_CLASS_NAME

        private val BORROWER_CLASS_NAME = LoanSummary::class.java.name
        val borrowerClassName: String
            get() = BORROWER_CLASS_NAME

        private val THIRD_PARTY_AGENT_CLASS_NAME = Position::class.java.name
        val thirdPartyAgentClassName: String
            get() = THIRD_PARTY_AGENT_CLASS_NAME

        private val REAL_ESTATE_AGENT_CLASS_NAME = SimpleUser::class.java.name
        val realEstateAgentClassName: String
            get() = REAL_ESTATE_AGENT_CLASS_NAME

        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            // A null class name falls back to a plain User; any unrecognized name does too. Each
            // branch passes the same parcel, now positioned after the name, to the chosen
            // constructor.
            override fun createFromParcel(source: Parcel): User {
                val className = source.readString() ?: return User(source)

                return when (className) {
                    lenderClassName -> LenderSummary(source)
                    borrowerClassName -> LoanSummary(source)
                    thirdPartyAgentClassName -> Position(source)
                    realEstateAgentClassName -> SimpleUser(source)
                    else -> User(source)
                }
            }

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
            // typed arrays.
            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }
}
