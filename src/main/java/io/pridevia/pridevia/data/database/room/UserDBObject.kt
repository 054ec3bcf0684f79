/*
 * Converts between the domain User hierarchy and a flat database row, in both directions. copyFrom
 * fills the common columns from any User and adds subclass-only fields when the runtime type
 * matches its role. toUser reads userTypeValue to pick which subclass to build and fills that
 * subclass's extra fields, then applyTo fills the common ones. For borrowers, linked lender rows
 * are loaded lazily through the DAO by getChildUsers and converted recursively. Neither conversion
 * sets parentId.
 */
package io.pridevia.pridevia.data.database.room

import io.pridevia.pridevia.App
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.user.LoanSummary
import io.pridevia.pridevia.domain.user.Position
import io.pridevia.pridevia.domain.user.SimpleUser
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.entities.user.User.UserRole
import io.pridevia.pridevia.domain.entities.user.User.UserRole.BORROWER
import io.pridevia.pridevia.domain.entities.user.User.UserRole.LENDER
import io.pridevia.pridevia.domain.entities.user.User.UserRole.LENDER_ADMIN
import io.pridevia.pridevia.domain.entities.user.User.UserRole.REAL_ESTATE_AGENT
import io.pridevia.pridevia.domain.entities.user.User.UserRole.THIRD_PARTY_PROFESSIONAL
import io.pridevia.pridevia.domain.entities.user.User.UserStatus
import org.joda.time.DateTime

/**
 * Flat row form of a User. Column names do not match the User fields they hold, e.g. User.email
 * is kept in phone. copyFrom and applyTo must use the same pairing, or fields come back swapped.
 */
class UserDBObject {
    /**
     * Empty until copyFrom runs. It is also the key getChildUsers passes to findUsersByUserId.
     */
    var userId = ""
    /**
     * Links a row to its owner: UserRepository stores "0" for a top-level user and the borrower's
     * userId for each of its lender rows.
     */
    var parentId: String? = null
    /**
     * Holds User.role's value. toUser and applyTo both decode it with UserRole.fromValue, toUser
     * to choose the subclass and applyTo to set role.
     */
    var userTypeValue: Int = 0
    var address: String? = null
    var city: String? = null
    var phone: String? = null
    var email: String? = null
    var code: String? = null
    var fullName: String? = null
    /**
     * active, verified, pending, enabled, index, total, size and fullName are filled only for a
     * BORROWER that is a LoanSummary; other rows keep the defaults.
     */
    var active: Boolean? = null
    var verified: Boolean? = null
    var pending: Boolean? = null
    var enabled: Boolean? = null
    var createdAt: DateTime? = null
    var updatedAt: DateTime? = null
    var index: Int = 0
    var total: Int = 0
    var size: Int = 0
    var birthDate: DateTime? = null
    var token: String? = null
    var referenceId: String? = null
    var occupation: String? = null
    var street: String? = null
    var zipCode: String? = null
    var termsAccepted: Boolean = false
    var optedIn: Boolean = false
    /**
     * Holds User.status's value, not the role. copyFrom writes -1 when status is null, and applyTo
     * passes the stored number back through UserStatus.fromValue.
     */
    var roleValue: Int = 0

    var archived: Boolean = false
    var thirdPartyName: String? = null

    var lenderName: String? = null
    /**
     * Set only for LENDER or LENDER_ADMIN rows saved from a LenderSummary, and holds that
     * summary's members list.
     */
    var lenderGroup: LenderGroup? = null

    var loanTermMonths: Int = 0
    var socialNumber: String? = null
    var middleName: String? = null
    var contactNumber: String? = null
    var lastName: String? = null
    var bankName: String? = null

    /**
     * Neither copyFrom nor applyTo touches this field; only getChildUsers fills it.
     */
    private var childUsers: MutableList<UserDBObject>? = null

    class LenderGroup {
        var lenders: List<Borrower>? = null
    }

    /**
     * Queries the DAO by this row's userId and caches the result. The query repeats whenever the
     * cache is null or empty, so a borrower with no lender rows queries again on every call.
     */
    fun getChildUsers(): List<UserDBObject> {
        if (childUsers == null || childUsers!!.size == 0) {
            childUsers = ArrayList()
            val database = App.instance.database
            childUsers!!.addAll(database?.userDao()?.findUsersByUserId(userId) as List<UserDBObject>)
        }
        return childUsers!!
    }

    /**
     * Builds the subclass chosen by userTypeValue and fills its role-specific fields. Each branch
     * ends with applyTo, whose returned User is the value of the when.
     */
    fun toUser(): User {

        return when (UserRole.fromValue(userTypeValue)) {
            BORROWER -> {
                val user = LoanSummary()
                user.index = index
                user.total = total
                user.pending = pending
                user.size = size
                user.enabled = enabled
                // fullName holds what copyFrom read from LoanSummary.code, so it goes back into
                // code.
                user.code = fullName
                user.active = active
                user.verified = verified

                // Each child row is converted with toUser, which can query its own children in
                // turn, and children of other roles are dropped. Example: children with roles
                // LENDER, BORROWER and LENDER_ADMIN yield a lenders list of two.
                val childUsers = getChildUsers()
                user.lenders = ArrayList()
                for (child in childUsers) {
                    val childUser = child.toUser()
                    if (childUser.role == LENDER || childUser.role == LENDER_ADMIN) {
                        (user.lenders as ArrayList<LenderSummary>).add(childUser as LenderSummary)
                    }
                }

                user.applyTo()

            }
            LENDER, LENDER_ADMIN -> {
                val lender = LenderSummary()
                // Members stay null when lenderGroup is not set. copyFrom sets it only when the saved
                // user was a Lender instance.
                lender.members = lenderGroup?.lenders
                // lenderName stores LenderSummary.selfRegistrationLink, matching copyFrom.
                lender.selfRegistrationLink = lenderName
                lender.applyTo()

            }
            THIRD_PARTY_PROFESSIONAL -> {
                val position = Position()
                position.position = thirdPartyName
                position.applyTo()

            }
            REAL_ESTATE_AGENT -> {
                val realEstateAgent = SimpleUser()
                // REAL_ESTATE_AGENT has no extra columns, so only the shared fields from applyTo
                // are set.
                realEstateAgent.applyTo()

            }
        }
    }

    /**
     * Writes the shared columns into the receiver and returns it. Unqualified names resolve to the
     * User receiver before the row. Names both classes have, such as email, lastName and zipCode,
     * are therefore qualified with this@UserDBObject to read the row.
     */
    private fun User.applyTo(): User {
        role = UserRole.fromValue(userTypeValue)
        userId = this@UserDBObject.userId
        avatarUrl = this@UserDBObject.address
        firstName = this@UserDBObject.email
        lastName = this@UserDBObject.city
        email = this@UserDBObject.phone
        registrationDate = createdAt
        lastLoginDate = updatedAt
        updatedDate = birthDate
        address = token
        city = referenceId
        state = occupation
        country = street
        countryCode = this@UserDBObject.zipCode
        phone = socialNumber
        title = bankName
        zipCode = contactNumber
        propertyCount = loanTermMonths
        status = UserStatus.fromValue(roleValue)
        companyLogoUrl = middleName
        companyName = this@UserDBObject.lastName
        // termsAccepted and archived are non-null, so a row never filled by copyFrom gives false
        // for isVerified and isFlagged.
        isVerified = termsAccepted
        isFlagged = archived
        return this
    }

    /**
     * A null role throws before anything is written, and a null userId throws after userTypeValue
     * is set. Columns not assigned here keep their earlier values.
     */
    fun copyFrom(user: User) {
        userTypeValue = user.role!!.value
        userId = user.userId!!
        address = user.avatarUrl
        email = user.firstName
        city = user.lastName
        phone = user.email
        createdAt = user.registrationDate
        updatedAt = user.lastLoginDate
        birthDate = user.updatedDate
        token = user.address
        referenceId = user.city
        occupation = user.state
        street = user.country
        zipCode = user.countryCode
        termsAccepted = user.isVerified
        archived = user.isFlagged
        // Null status is stored as -1 because roleValue is a non-null Int.
        roleValue = if (user.status != null) user.status!!.value else -1
        bankName = user.title
        socialNumber = user.phone
        loanTermMonths = user.propertyCount
        contactNumber = user.zipCode
        lastName = user.companyName
        middleName = user.companyLogoUrl


        // Extra columns are written only when the runtime class matches the role.
        // REAL_ESTATE_AGENT and mismatched types write none.
        when (user.role) {
            BORROWER -> {
                if (user is LoanSummary) {
                    fullName = user.code
                    index = user.index
                    total = user.total
                    pending = user.pending
                    size = user.size
                    enabled = user.enabled
                    active = user.active
                    verified = user.verified
                }
            }
            LENDER, LENDER_ADMIN -> {
                if (user is LenderSummary) {
                    lenderGroup = LenderGroup()
                    lenderGroup!!.lenders = user.members
                    lenderName = user.selfRegistrationLink
                }
            }
            THIRD_PARTY_PROFESSIONAL -> {
                if (user is Position) {
                    thirdPartyName = user.position
                }
            }
            else -> {
            }
        }
    }
}
