/*
 * Represents one document or file entry as read from JSON by Gson, with ids, uploader and owner
 * details, dates, approval and sync state, an optional attached Task and a local path, and passes
 * it between Android components as a Parcelable. Several fields accept two JSON key spellings
 * through @SerializedName alternates. writeToParcel and the private Parcel constructor, called
 * from CREATOR, must keep the same field order; approval state crosses as an ordinal and sync
 * state as its numeric value, each with -1 for null. Equality and hashing depend on documentId
 * alone, so items with the same id collapse in sets and maps.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.entities.user.User
import org.joda.time.DateTime

class FileItem() : Parcelable {

    /**
     * Gson writes this key as PK01 and, when reading, accepts either PK01 or id; the other
     * alternate pairs below work the same way.
     */
    @SerializedName(alternate = ["id"], value = "PK01")
    @Expose
    var documentId:String? = null

    @SerializedName("fileid")
    @Expose
    var fileId : String? = null

    @SerializedName(alternate = ["filename"], value = "TF01")
    @Expose
    var fileName : String? = null

    @SerializedName(value = "owner_id")
    @Expose
    var ownerId : String? = null

    @SerializedName("owner")
    @Expose
    var owner : String? = null

    @SerializedName("uploader_id")
    @Expose
    var uploaderId : String? = null

    @SerializedName("uploader_name")
    @Expose
    var uploaderName : String? = null

    @SerializedName("link")
    @Expose
    var link : String? = null

    @SerializedName("TF02")
    @Expose
    var createdDate : DateTime? = null

    /**
     * Falls back to owner when uploaderName is null or empty: an empty uploaderName with owner
     * "Team" gives "Team", while any non-empty uploaderName wins.
     */
    val displayUploader: String?
            get() {
                return if(uploaderName.isNullOrEmpty()) return owner else uploaderName
            }

    /**
     * Returns false when either side lacks an id, so two missing ids never match; otherwise it
     * compares uploaderId with the user's userId.
     */
    fun isUploader(user: User?): Boolean {
        return user != null && uploaderId != null && uploaderId == user.userId
    }

    @SerializedName("TF06")
    @Expose
    var tf06 : String? = null

    @SerializedName("TF07")
    @Expose
    var tf07 : String? = null

    @SerializedName("TF08")
    @Expose
    var tf08 : String? = null

    @SerializedName("TF09")
    @Expose
    var tf09 : String? = null

    @SerializedName("TF10")
    @Expose
    var tf10 : String? = null

    @SerializedName(value = "connectionimg")
    @Expose
    var connectionImage : String? = null

    @SerializedName("TF13")
    @Expose
    var tf13 : String? = null

    @SerializedName("TF14")
    @Expose
    var tf14 : String? = null

    @SerializedName("TF11")
    @Expose
    var tf11Date : DateTime? = null

    @SerializedName("TF05")
    @Expose
    var tf05 : Boolean? = null

    @SerializedName("has_access")
    @Expose
    var hasAccess : Boolean? = null

    @SerializedName("is_new")
    @Expose
    var isNew : Boolean? = null

    @SerializedName("task_id")
    @Expose
    var taskId : String? = null

    var attachment : Task? = null

    /**
     * Each constant accepts either a digit or a word from JSON, so "1" and "approved" both read as
     * APPROVED; getStringValue gives back the word form. The parcel stores the ordinal, which for
     * each constant equals value.
     */
    enum class ApprovalState(val value: Int) {
        @SerializedName(alternate = ["initial"], value = "0") INITIAL(0),
        @SerializedName(alternate = ["approved"], value = "1") APPROVED(1),
        @SerializedName(alternate = ["rejected"], value = "2") DISAPPROVED(2);

        fun getStringValue(): String {
            return when (this) {
                INITIAL -> "initial"
                APPROVED -> "approved"
                DISAPPROVED -> "rejected"
            }
        }

        companion object
    }

    @SerializedName("approval_state")
    @Expose
    var approvalState : ApprovalState? = null

    @SerializedName("documentType")
    @Expose
    var documentType : NamedEntity? = null

    @SerializedName("account_id")
    @Expose
    var accountId: String? = null

    @SerializedName("comment")
    @Expose
    var comment: String? = null

    @SerializedName("approval_status_author")
    @Expose
    var approvalStatusAuthor : String? = null

    @SerializedName("approval_status_date")
    @Expose
    var approvalStatusDate : DateTime? = null

    @SerializedName("FKTR06PK01")
    @Expose
    var fileKey: String? = null

    enum class SyncStatus(val value: Int) {
        @SerializedName("0") NOT_SYNCED(0),
        @SerializedName("1") SUCCESS(1),
        @SerializedName("2") ERROR(2);

        companion object {
            /**
             * Searches the constants linearly by numeric value; any unmatched number, such as 5,
             * falls back to NOT_SYNCED instead of failing.
             */
            fun findByValue(value: Int): SyncStatus {
                for (item in values()) {
                    if (item.value == value) {
                        return item
                    }
                }
                return FileItem.SyncStatus.NOT_SYNCED
            }
        }
    }

    @SerializedName(value = "syncStatus")
    @Expose
    var syncStatus: SyncStatus? = null

    var localPath: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must mirror the private constructor field for field, in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(documentId)
        dest.writeString(fileId)
        dest.writeString(fileName)
        dest.writeString(ownerId)
        dest.writeString(owner)
        dest.writeString(uploaderId)
        dest.writeString(uploaderName)
        dest.writeString(link)
        dest.writeSerializable(createdDate)
        dest.writeString(tf06)
        dest.writeString(tf07)
        dest.writeString(tf08)
        dest.writeString(tf09)
        dest.writeString(tf10)
        dest.writeString(connectionImage)
        dest.writeString(tf13)
        dest.writeString(tf14)
        dest.writeSerializable(tf11Date)
        // writeValue keeps the nullable Booleans three-state, so null, true and false all survive
        // the round trip, which a single byte could not.
        dest.writeValue(tf05)
        dest.writeValue(hasAccess)
        dest.writeValue(isNew)
        dest.writeString(taskId)
        dest.writeParcelable(attachment, flags)
        // A null approval state is written as -1, otherwise its ordinal; reordering the constants
        // therefore changes what a parcel decodes to.
        dest.writeInt(approvalState?.ordinal ?: -1)
        dest.writeParcelable(documentType, flags)
        dest.writeString(accountId)
        dest.writeString(comment)
        dest.writeString(approvalStatusAuthor)
        dest.writeSerializable(approvalStatusDate)
        // Sync status goes out as its value field rather than its ordinal and is decoded through
        // findByValue.
        dest.writeInt(syncStatus?.value ?: -1)
        dest.writeString(localPath)
    }

    /**
     * Private, so within this code CREATOR is the only way to build an item from a Parcel.
     */
    private constructor(source: Parcel) : this() {
        documentId = source.readString()
        fileId = source.readString()
        fileName = source.readString()
        ownerId = source.readString()
        owner = source.readString()
        uploaderId = source.readString()
        uploaderName = source.readString()
        link = source.readString()
        createdDate = source.readSerializable() as DateTime?
        tf06 = source.readString()
        tf07 = source.readString()
        tf08 = source.readString()
        tf09 = source.readString()
        tf10 = source.readString()
        connectionImage = source.readString()
        tf13 = source.readString()
        tf14 = source.readString()
        tf11Date = source.readSerializable() as DateTime?
        tf05 = source.readValue(Boolean::class.java.classLoader) as Boolean?
        hasAccess = source.readValue(Boolean::class.java.classLoader) as Boolean?
        isNew = source.readValue(Boolean::class.java.classLoader) as Boolean?
        taskId = source.readString()
        // Task's class loader lets the parcel find Task's CREATOR; a null attachment reads back as
        // null.
        attachment = source.readParcelable(Task::class.java.classLoader)
        val tmpApprovalState = source.readInt()
        approvalState = if (tmpApprovalState == -1) null else ApprovalState.values()[tmpApprovalState]
        documentType = source.readParcelable(NamedEntity::class.java.classLoader)
        accountId = source.readString()
        comment = source.readString()
        approvalStatusAuthor = source.readString()
        approvalStatusDate = source.readSerializable() as DateTime?
        val syncStatusTmp = source.readInt()
        // -1 restores null; any other number goes through findByValue, so an unknown value becomes
        // NOT_SYNCED.
        syncStatus = if (syncStatusTmp != -1) SyncStatus.findByValue(syncStatusTmp) else null
        localPath = source.readString()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FileItem> {
            override fun createFromParcel(source: Parcel): FileItem = FileItem(source)

            override fun newArray(size: Int): Array<FileItem?> = arrayOfNulls(size)
        }
    }

    /**
     * Two items are equal whenever their documentIds are equal, whatever the other fields hold,
     * and two items with null ids are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileItem) return false

        return other.documentId == documentId
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null id, so such items hash to 17 * 31 = 527;
        // the result depends only on documentId, matching equals.
        return 17 * 31 + documentId.hashCode()
    }
}
