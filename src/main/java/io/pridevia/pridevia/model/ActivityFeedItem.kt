/*
 * Holds one activity-feed entry that Gson reads from short JSON keys and that moves between
 * Android components as a Parcelable. Gson turns the numeric action codes into MessageAction
 * constants, and actionKey folds those actions into a smaller set of string keys. writeToParcel
 * and the Parcel constructor must handle the ten fields in the same order. Items sort by
 * timestamp.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class ActivityFeedItem() : Comparable<ActivityFeedItem>, Parcelable{

    /**
     * Computed again on every read, so it follows later changes to action. A null action,
     * UNDEFINED and any constant not listed, such as CONFIRM_ALERT or INVITATION_ACCEPTED, take
     * the else branch. For example, DELETE_FILE gives act_delete.
     */
    val actionKey: String
        get() {
            return when (action) {
                ActivityFeedItem.MessageAction.DENY_SHARING_LIFE_ITEM, ActivityFeedItem.MessageAction.REMIND_ALERT -> "act_alert"

                ActivityFeedItem.MessageAction.NEW_REGISTRATION, ActivityFeedItem.MessageAction.NEW_MEMBER_REGISTERED, ActivityFeedItem.MessageAction.ACCEPT_CONTACT_REQUEST, ActivityFeedItem.MessageAction.INVITE_NEW_USER, ActivityFeedItem.MessageAction.ADD_CONTACT -> "act_add_friend"

                ActivityFeedItem.MessageAction.CHANGE_PERMISSION, ActivityFeedItem.MessageAction.CHANGE_DURATION, ActivityFeedItem.MessageAction.EDIT_OWNED_LIFE_ITEM, ActivityFeedItem.MessageAction.EDIT_SHARED_LIFE_ITEM, ActivityFeedItem.MessageAction.UPDATE_PROFILE, ActivityFeedItem.MessageAction.UPLOAD_NEW_VERSION -> "act_edit"

                ActivityFeedItem.MessageAction.ADD_LIFE_ITEM, ActivityFeedItem.MessageAction.ACTION_LOAN_FOLDER_CREATE, ActivityFeedItem.MessageAction.ACTION_PROPERTY_CREATE -> "act_add_item"

                ActivityFeedItem.MessageAction.DENY_CONTACT_REQUEST, ActivityFeedItem.MessageAction.REMOVE_SHARING_PERMISSION -> "act_remove_friend"

                ActivityFeedItem.MessageAction.UNLINK_ITEM, ActivityFeedItem.MessageAction.DELETE_ITEM, ActivityFeedItem.MessageAction.DELETE_FILE -> "act_delete"

                ActivityFeedItem.MessageAction.SHARE_LIFE_ITEM_BY_ADMIN -> "act_mail"

                ActivityFeedItem.MessageAction.SHARE_LIFE_ITEM -> "act_share"

                ActivityFeedItem.MessageAction.UPLOAD_BUNDLE_FILE -> "act_bundle_upload"

                ActivityFeedItem.MessageAction.BUNDLE_SHARE_NEW -> "act_bundle_share"

                ActivityFeedItem.MessageAction.BUNDLE_SHARE_UPDATE -> "act_bundle_update"

                ActivityFeedItem.MessageAction.BUNDLE_SHARE_DELETE -> "act_bundle_delete"

                else -> "act_check"
            }
        }

    enum class MessageAction( val value: Int) {
        @SerializedName("3569")
        DENY_CONTACT_REQUEST(3569),

        @SerializedName("3570")
        DENY_SHARING_LIFE_ITEM(3570),

        @SerializedName("3461")
        SHARE_LIFE_ITEM(3461),

        @SerializedName("3462")
        SHARE_LIFE_ITEM_BY_ADMIN(3462),

        @SerializedName("3470")
        INVITE_NEW_USER(3470),

        @SerializedName("3363")
        CHANGE_PERMISSION(3363),

        @SerializedName("3364")
        CHANGE_DURATION(3364),

        @SerializedName("3365")
        EDIT_OWNED_LIFE_ITEM(3365),

        @SerializedName("3366")
        EDIT_SHARED_LIFE_ITEM(3366),

        @SerializedName("3375")
        UPDATE_PROFILE(3375),

        @SerializedName("3376")
        UPLOAD_NEW_VERSION(3376),

        @SerializedName("3377")
        REMOVE_SHARING_PERMISSION(3377),

        @SerializedName("3378")
        UPLOAD_BUNDLE_FILE(3378),

        @SerializedName("3267")
        ADD_CONTACT(3267),

        @SerializedName("3274")
        ADD_LIFE_ITEM(3274),

        @SerializedName("3171")
        INVITATION_ACCEPTED(3171),

        @SerializedName("3162")
        ACCEPTED_LIFE_ITEM(3162),

        @SerializedName("3168")
        ACCEPT_CONTACT_REQUEST(3168),

        @SerializedName("3172")
        NEW_REGISTRATION(3172),

        @SerializedName("3173")
        SELECT_PLAN(3173),

        @SerializedName("3600")
        CONFIRM_ALERT(3600),

        @SerializedName("3601")
        REMIND_ALERT(3601),

        @SerializedName("3602")
        DISMISS_ALERT(3602),

        @SerializedName("3174")
        BILLED_PLAN(3174),

        @SerializedName("3701")
        DELETE_ITEM(3701),

        @SerializedName("3702")
        DELETE_FILE(3702),

        @SerializedName("3703")
        BUNDLE_SHARE_NEW(3703),

        @SerializedName("3704")
        BUNDLE_SHARE_UPDATE(3704),

        @SerializedName("3705")
        BUNDLE_SHARE_DELETE(3705),

        @SerializedName("3706")
        UNLINK_ITEM(3706),

        @SerializedName("5000")
        NEW_MEMBER_REGISTERED(5000),

        @SerializedName("3801")
        ACTION_PROPERTY_CREATE(3801),

        @SerializedName("3901")
        ACTION_LOAN_FOLDER_CREATE(3901),

        UNDEFINED(0);

        companion object {
            /**
             * Scans every constant and returns the first whose value matches. For example, 3601
             * gives REMIND_ALERT, while an unknown code such as 42 gives UNDEFINED rather than
             * null or an exception.
             */
            fun fromValue(value: Int): ActivityFeedItem.MessageAction {
                for (action in MessageAction.values()) {
                    if (action.value == value) return action
                }

                return UNDEFINED
            }
        }
    }

    @SerializedName("PK01")
    var messageKey: String? = null

    @SerializedName("TF02")
    var ownerName: String? = null

    // TF03
    @SerializedName("TF03")
    var targetName: String? = null

    @SerializedName("TF04")
    var sourceName: String? = null

    @SerializedName("TF06")
    var referenceCode: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("TF07")
    var timestamp: DateTime? = null

    @SerializedName("TF08")
    var endTime: DateTime? = null

    @SerializedName("TF01")
    var action: MessageAction? = null

    /**
     * Plain Int, so a missing JSON key leaves it at 0 rather than null.
     */
    @SerializedName("TF05")
    var level: Int = 0

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change to one must be
     * mirrored in the other, or later fields shift and decode as the wrong values.
     */
    protected constructor(parcel: Parcel) : this() {
        messageKey = parcel.readString()
        ownerName = parcel.readString()
        targetName = parcel.readString()
        sourceName = parcel.readString()
        referenceCode = parcel.readString()
        text = parcel.readString()
        // A null written by writeSerializable reads back as null.
        timestamp = parcel.readSerializable() as DateTime?
        endTime = parcel.readSerializable() as DateTime?
        // -1 marks a missing action in the parcel
        val readInt = parcel.readInt()
        // A null action does not survive the round trip: the -1 written for null comes back as
        // UNDEFINED, which actionKey still maps to act_check.
        action = if (readInt == -1) {
            MessageAction.UNDEFINED
        } else {
            // Any other number is taken as an index into values(), matching the ordinal that
            // writeToParcel writes.
            MessageAction.values()[readInt]
        }
        level = parcel.readInt()
    }

    /**
     * Orders items by ascending timestamp. The receiver must have a non-null timestamp, because
     * the !! throws otherwise.
     */
    override operator fun compareTo(message: ActivityFeedItem): Int {
        return timestamp!!.compareTo(message.timestamp)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageKey)
        parcel.writeString(ownerName)
        parcel.writeString(targetName)
        parcel.writeString(sourceName)
        parcel.writeString(referenceCode)
        parcel.writeString(text)
        parcel.writeSerializable(timestamp)
        parcel.writeSerializable(endTime)
        // Writes the ordinal, not value, and uses -1 for a null action.
        parcel.writeInt(if (action == null) -1 else action!!.ordinal)
        parcel.writeInt(level)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object MessageHelper {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActivityFeedItem> {
            override fun createFromParcel(parcel: Parcel): ActivityFeedItem {
                return ActivityFeedItem(parcel)
            }

            override fun newArray(size: Int): Array<ActivityFeedItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
