/*
 * Models a notification parsed by Gson and passed between Android components as a Parcelable. The
 * two enums take their JSON form from the @SerializedName strings, but the parcel stores them by
 * integer value. In the parcel, -1 stands for a missing enum so that null survives the round trip.
 * writeToParcel and the Parcel constructor must list the fields in the same order.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class Notification() : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Notification> = object : Parcelable.Creator<Notification> {
            override fun createFromParcel(source: Parcel): Notification {
                return Notification(source)
            }

            override fun newArray(size: Int): Array<Notification?> {
                return arrayOfNulls(size)
            }
        }
    }

    @SerializedName("id")
    var id: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("universalLink")
    var universalLink: String? = null

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("createdDate")
    var createdDate: DateTime? = null

    @SerializedName("type")
    var type: NotificationType? = null

    @SerializedName("status")
    var status: NotificationStatus? = null

    enum class NotificationType(val value: Int) {
        @SerializedName("FTRegularNotification") REGULAR(0),
        @SerializedName("FTUserInteraction") USER_INTERACTION(1),
        @SerializedName("loanFolder") LOAN_FOLDER(2),
        @SerializedName("fileApproved") FILE_APPROVED(3),
        @SerializedName("fileRejected") FILE_REJECTED(4),
        @SerializedName("invalidCredentials") INVALID_CREDENTIALS(5);
        
        companion object {
            /**
             * An integer that matches no constant maps to REGULAR. For example, 7 becomes REGULAR
             * instead of failing.
             */
            fun fromValue(value: Int) : NotificationType {
                for (f in values()) {
                    if (f.value == value) {
                        return f
                    }
                }
                return REGULAR
            }
        }
    }

    enum class NotificationStatus(val value: Int) {
        @SerializedName("new") NEW(0),
        @SerializedName("viewed") VIEWED(1);
        
        companion object {
            /**
             * Unknown integers such as 2 fall back to NEW.
             */
            fun fromValue(value: Int) : NotificationStatus {
                for (f in values()) {
                    if (f.value == value) {
                        return f
                    }
                }
                return NEW
            }
        }
    }
    
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.title)
        dest.writeString(this.universalLink)
        dest.writeString(this.icon)
        dest.writeSerializable(this.createdDate)
        // -1 is kept for a null type or status. No constant uses it, so reading -1 back restores
        // null.
        dest.writeInt(this.type?.value ?: -1)
        dest.writeInt(this.status?.value ?: -1)
    }

    /**
     * Reads in the same order writeToParcel writes: four strings, the date, then the two ints.
     */
    protected constructor(parcel: Parcel) : this() {
        this.id = parcel.readString()
        this.title = parcel.readString()
        this.universalLink = parcel.readString()
        this.icon = parcel.readString()
        // readSerializable returns Serializable?, so this cast recovers the Joda DateTime, null
        // included.
        this.createdDate = parcel.readSerializable() as DateTime?
        val type = parcel.readInt()
        this.type = if (type == -1) null else NotificationType.fromValue(type)
        val status = parcel.readInt()
        this.status = if (status == -1) null else NotificationStatus.fromValue(status)
    }
}
