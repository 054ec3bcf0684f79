/*
 * Holds one chat message, filled from JSON by Gson and passed between Android components as a
 * Parcelable. The parcel constructor reads fields in exactly the order writeToParcel writes them.
 * A missing status is written as -1 and read back through fromValue, which turns any unknown
 * number into SENT.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.domain.entities.user.User
import org.joda.time.DateTime

class ChatMessage() : Parcelable, Comparable<ChatMessage> {

    @SerializedName("id")
    var messageId: String? = null

    @SerializedName("sender")
    var sender: User? = null

    @SerializedName("text")
    var messageText: String? = null

    @SerializedName("date")
    var sentDate: DateTime? = null
    var rawStatus: MessageStatus? = null

    /**
     * Never null: a missing raw status reads as SENT.
     */
    val status: MessageStatus
        get() = rawStatus ?: MessageStatus.SENT

    protected constructor(parcel: Parcel) : this() {
        messageId = parcel.readString()
        sender = parcel.readParcelable(User::class.java.classLoader)
        messageText = parcel.readString()
        sentDate = parcel.readSerializable() as DateTime?
        rawStatus = MessageStatus.fromValue(parcel.readInt())
    }

    val senderId: String?
        get() = sender?.userId

    /**
     * Joins the date string and the text's hash, each empty when null, so two messages with null
     * date and null text share an empty fingerprint.
     */
    fun getFingerprint(): String {
        return "${sentDate?.toString() ?: ""}${messageText?.hashCode()?.toString() ?: ""}"
    }

    /**
     * Orders by sent date and throws if this message's date is null.
     */
    override fun compareTo(other: ChatMessage): Int =
        sentDate!!.compareTo(other.sentDate)

    enum class MessageStatus (val value: Int) {
        PENDING(0),
        SENT(1),
        ERROR(2);

        companion object {
            /**
             * Linear search over the constants. Any value without a match, such as the -1 written
             * for a null status, gives SENT.
             */
            fun fromValue(value: Int): MessageStatus {
                for (v in MessageStatus.values()) {
                    if (v.value == value) return v
                }
                return MessageStatus.SENT
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageId)
        dest.writeParcelable(sender, flags)
        dest.writeString(messageText)
        dest.writeSerializable(sentDate)
        dest.writeInt(rawStatus?.value ?: -1)
    }

    override fun describeContents() = 0
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChatMessage> = object : Parcelable.Creator<ChatMessage> {
            override fun createFromParcel(source: Parcel): ChatMessage = ChatMessage(source)
            override fun newArray(size: Int): Array<ChatMessage?> = arrayOfNulls(size)
        }
    }
}
