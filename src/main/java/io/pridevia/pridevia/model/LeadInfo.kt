/*
 * Models a lead: an owner, optional members, a loan folder and the pairs that link borrowers to
 * co-borrowers, and can turn it into org.json or a Parcel. Pairings are held in two forms: each
 * UserWithInvitationOptions's invitee link and the jointCredit email map. writeToParcel rebuilds
 * the map from the links before writing it, and the parcel constructor rebuilds the links from the
 * map after reading. relinkCoBorrower edits the links on both sides of a pair.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.elvishew.xlog.XLog
import io.pridevia.pridevia.domain.user.InviteUserModel
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LeadInfo : Parcelable {
    /**
     * Loan details inside a lead; address and loanChannelId are set only by the parcel
     * constructor.
     */
    class LoanFolder : Parcelable {
        var purpose: Loan.LoanPurpose? = null
        var sum: Long? = null
        var state: String? = null
        private var address: String? = null
        private var loanChannelId: String? = null

        constructor() {}

        protected constructor(parcel: Parcel) {
            val purposeVal = parcel.readInt()
            // -1 is the marker writeToParcel writes for a null purpose; any other int goes through
            // Loan.LoanPurpose.fromValue.
            purpose = if (purposeVal == -1) null else Loan.LoanPurpose.fromValue(purposeVal)
            // Pairs with writeValue, which writes a type tag, so a null sum reads back as null.
            sum = parcel.readValue(Long::class.javaPrimitiveType!!.classLoader) as Long?
            state = parcel.readString()
            address = parcel.readString()
            loanChannelId = parcel.readString()
        }

        /**
         * org.json's put removes the key for a null value, so unset fields are left out instead of
         * written as null. On a JSONException the error is logged and the partly filled object is
         * returned.
         */
        fun toJson(): JSONObject {
            val json = JSONObject()
            try {
                json.put("loanPurpose", purpose?.getPurposeString())
                json.put("sum", sum)
                json.put("state", state)
                json.put("address", address)
                json.put("loanChannelId", loanChannelId)
            } catch (e: JSONException) {
                XLog.tag(TAG).e("Error creationg JSON")
            }

            return json
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (purpose == null) -1 else purpose!!.value)
            dest.writeValue(sum)
            dest.writeString(state)
            dest.writeString(address)
            dest.writeString(loanChannelId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<LoanFolder> = object : Parcelable.Creator<LoanFolder> {
                override fun createFromParcel(source: Parcel): LoanFolder {
                    return LoanFolder(source)
                }

                override fun newArray(size: Int): Array<LoanFolder?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    var owner: UserWithInvitationOptions? = null
            get() = field
            set(owner) {
                field = owner
            }
    var members: java.util.ArrayList<UserWithInvitationOptions>? = null
        get() = field
        set(members) {
            field = members
        }
    var loanFolder: LoanFolder? = null
        get() = field
        set(loanFolder) {
            field = loanFolder
        }
    // Borrower email mapped to co-borrower email
    var jointCredit: java.util.HashMap<String, String?>? = null
        get() = field
        set(jointCredit) {
            field = jointCredit
        }

    constructor() {}

    /**
     * After reading in writeToParcel's order, relinks invitees so they point at this instance's
     * owner and member users.
     */
    protected constructor(parcel: Parcel) {
        owner = parcel.readParcelable(UserWithInvitationOptions::class.java.classLoader)
        members = parcel.createTypedArrayList<UserWithInvitationOptions>(UserWithInvitationOptions.CREATOR)
        loanFolder = parcel.readParcelable(LoanFolder::class.java.classLoader)
        jointCredit = parcel.readSerializable() as java.util.HashMap<String, String?>?

        relinkJointCredit()
    }

    /**
     * Checks the owner first, then members in list order, and returns null if nothing matches;
     * owner must be non-null.
     */
    private fun findContact(email: String?): InviteUserModel? {
        val userModel: InviteUserModel?
        val owner = owner
        if (email == owner!!.user?.email) {
            userModel = owner.user
            return userModel
        }
        members?.forEach { member ->
            if (email == member.user?.email) {
                return member.user
            }
        }
        return null
    }

    // Restores the invitee links from the joint credit map
    private fun relinkJointCredit() {
        if (jointCredit == null) return

        val owner = owner
        if (jointCredit!!.containsKey(owner!!.user?.email)) {
            val inviteeEmail = jointCredit!![owner.user?.email]
            owner.invitee = findContact(inviteeEmail)
        }

        // Each pair is stored once, so members are matched by key or, failing that, by value. With
        // {a→b}, owner a gets b, and member b, which is not a key, finds the entry whose value is
        // b and gets a.
        members?.forEach { member ->
            if (jointCredit!!.containsKey(member.user?.email)) {
                member.invitee = findContact(jointCredit!![member.user?.email])
            } else {
                val partner = jointCredit!!.entries.firstOrNull { it.value != null && it.value == member.user?.email }
                if (partner != null) {
                    member.invitee = findContact(partner.key)
                }
            }
        }
    }

    /**
     * Creates the list on first use, so callers can add straight to the result.
     */
    fun getOrCreateMembers(): ArrayList<UserWithInvitationOptions>? {
        if (members == null) {
            members = ArrayList()
        }

        return members
    }

    /**
     * Removes the first element equal to member, if there is one; always returns null.
     */
    fun removeMember(member: UserWithInvitationOptions?): UserWithInvitationOptions? {
        if (members != null) {
            members!!.remove(member)
        }

        return null
    }

    /**
     * True if either side of the pair is already a key, which stops rebuildJointCredit from
     * storing a pair twice; jointCredit must be non-null.
     */
    private fun hasJointCredit(member: UserWithInvitationOptions): Boolean {
        return jointCredit!!.containsKey(member.user?.email) ||
            jointCredit!!.containsKey(member.invitee?.email)
    }

    /**
     * owner and loanFolder must be set, because a NullPointerException is not caught by the
     * JSONException handler. A null members list becomes an empty array. Each map entry becomes
     * {borrowerEmail, coBorrowerEmail}, and coBorrowerEmail is dropped when it is null.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()

        try {
            json.put("owner", owner!!.toJson())

            val jsonMembers = JSONArray()
            if (members != null) {
                members!!.forEach { member -> jsonMembers.put(member.toJson()) }
            }
            json.put("members", jsonMembers)

            json.put("loanFolder", loanFolder!!.toJson())

            val jsonJointCredit = JSONArray()

            if (jointCredit != null) {
                for ((key, value) in jointCredit!!) {
                    val jointJson = JSONObject()
                    jointJson.put("borrowerEmail", key)
                    jointJson.put("coBorrowerEmail", value)
                    jsonJointCredit.put(jointJson)
                }
            }

            json.put("jointCredit", jsonJointCredit)
        } catch (e: JSONException) {
            XLog.tag(TAG).e("Error creationg JSON")
        }

        return json
    }

    // Rebuilds the joint credit map from the current invitee links
    fun rebuildJointCredit() {
        // A fresh map replaces the old one, so unlinked pairs disappear. With owner a paired with
        // member b, the owner adds a→b, and b is skipped because its invitee a is already a key. A
        // member with an invitee needs a non-null user email.
        val jointCredit = HashMap<String, String?>()
        this.jointCredit = jointCredit

        val owner = owner

        if (owner!!.invitee != null) {
            jointCredit.put(owner.user?.email!!, owner.invitee?.email)
        }

        members?.forEach { member ->
            if (member.invitee != null) {
                if (!hasJointCredit(member)) {
                    jointCredit.put(member.user?.email!!, member.invitee?.email)
                }
            }
        }
    }

    /**
     * Checks the owner first, then members in order; members must be non-null if the owner does
     * not match.
     */
    fun findByEmail(email: String): UserWithInvitationOptions? {
        val userWithInvitationOptions: UserWithInvitationOptions?
        if (owner != null) {
            if (email == owner!!.user?.email) {
                userWithInvitationOptions = owner
                return userWithInvitationOptions
            }
        }
        members!!.forEach { member ->
            val userWithInvitationOptions: UserWithInvitationOptions?
            if (member != null) {
                if (email == member.user?.email) {
                    userWithInvitationOptions = member
                    return userWithInvitationOptions
                }
            }
        }

        return null
    }
    /**
     * Matches using equals. A matching owner is replaced by reference, while a matching member
     * keeps its identity and takes the new user and invitee. Returns null if nothing matches.
     */
    fun replaceMember(newInfo: UserWithInvitationOptions): UserWithInvitationOptions? {
        if (owner == newInfo) {
            owner = newInfo
            return newInfo
        }
        members!!.forEach { member ->
            if (member == newInfo) {
                member.user = newInfo.user
                member.invitee = newInfo.invitee
                return member
            }
        }

        return null
    }

    /**
     * Unlinks both old partners first. With a↔b and c↔d, relinkCoBorrower(a, c) clears b and d,
     * points c at a's user and a at c. Every email involved must belong to the owner or a member,
     * or a !! throws.
     */
    fun relinkCoBorrower(user: UserWithInvitationOptions, invitee: InviteUserModel?) {
        if (user.invitee != null) {
            findByEmail(user.invitee!!.email!!)!!.invitee = null
        }

        if (invitee != null) {
            val newUserWithOpts = findByEmail(invitee.email!!)
            if (newUserWithOpts!!.invitee != null) {
                findByEmail(newUserWithOpts.invitee!!.email!!)!!.invitee = null
            }

            newUserWithOpts.invitee = user.user
        }

        user.invitee = invitee
    }

    /**
     * The map is rebuilt just before writing so that it matches the current links.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(owner, flags)
        dest.writeTypedList(members)
        dest.writeParcelable(loanFolder, flags)
        rebuildJointCredit()
        dest.writeSerializable(jointCredit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        internal val TAG = LeadInfo::class.java.simpleName

        @JvmField
        val CREATOR: Parcelable.Creator<LeadInfo> = object : Parcelable.Creator<LeadInfo> {
            override fun createFromParcel(source: Parcel): LeadInfo {
                return LeadInfo(source)
            }

            override fun newArray(size: Int): Array<LeadInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
