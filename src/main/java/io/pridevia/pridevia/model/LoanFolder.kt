/*
 * Holds a loan folder parsed from JSON by Gson: its id and name, member users, primary borrower
 * and loan officer ids, last message and unread count. It is passed as a Parcelable, with fields
 * written and read back in one fixed order and members stored as a typed User list. borrower and
 * loanOfficer search the members for the stored ids each time they are read. Two folders are equal
 * when their ids match, whatever the other fields hold.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.entities.user.User
import org.joda.time.DateTime
import java.util.Objects

class LoanFolder() : Parcelable {

    @SerializedName("id")
    var folderId: String? = null
        private set

    @SerializedName("loanFolderName")
    var folderName: String? = null
        private set

    /**
     * Kept private; borrower resolves it against the members.
     */
    @SerializedName("primaryBorrowerId")
    private var borrowerId: String? = null

    @SerializedName("primaryLoanOfficerId")
    private var loanOfficerId: String? = null

    @SerializedName("lastMessage")
    var lastMessage: ChatMessage? = null
        private set

    @SerializedName("unreadMessagesCount")
    var unreadCount: Int = 0

    @SerializedName("members")
    var members: List<User>? = null
        private set

    protected constructor(parcel: Parcel) : this() {
        folderId = parcel.readString()
        borrowerId = parcel.readString()
        folderName = parcel.readString()
        unreadCount = parcel.readInt()
        members = parcel.createTypedArrayList(User.CREATOR)
        lastMessage = parcel.readParcelable(ChatMessage::class.java.classLoader)
        loanOfficerId = parcel.readString()
    }

    val lastSender: User?
        get() = lastMessage?.sender

    val lastMessageDate: DateTime?
        get() = lastMessage?.sentDate

    val borrower: User?
        get() {
            // Returns the first member whose id equals borrowerId. A null member list gives null.
            val m = members ?: return null

            m
                .filter { it.userId == borrowerId }
                .forEach { return it }

            // Falls back to the first member when none matches the primary borrower
            if (m.isNotEmpty()) {
                return m[0]
            }

            return null
        }

    val loanOfficer: LenderSummary?
        get() {
            // Counts only a member that is a LenderSummary with the officer's id. Unlike borrower
            // there is no fallback, so no match gives null.
            val m = members ?: return null

            m
                .filter { it is LenderSummary && it.userId == loanOfficerId }
                .forEach { return it as LenderSummary }

            return null
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoanFolder) return false

        // Identity is the id alone, so two folders whose ids are both null are equal.
        return folderId == other.folderId
    }

    override fun hashCode(): Int {
        // Hashes only the id, matching equals.
        return Objects.hash(folderId)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(folderId)
        dest.writeString(borrowerId)
        dest.writeString(folderName)
        dest.writeInt(unreadCount)
        dest.writeTypedList(members)
        dest.writeParcelable(lastMessage, flags)
        dest.writeString(loanOfficerId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LoanFolder> = object : Parcelable.Creator<LoanFolder> {
            override fun createFromParcel(source: Parcel): LoanFolder = LoanFolder(source)
            override fun newArray(size: Int): Array<LoanFolder?> = arrayOfNulls(size)
        }
    }
}
