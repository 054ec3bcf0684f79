/*
 * Models a workspace record read by Gson and passed between Android components as a Parcelable.
 * Several keys use SerializedName alternates, so either JSON spelling fills the same property.
 * writeToParcel and the private Parcel constructor must keep the same field order. Both enums are
 * stored as ordinals, with -1 meaning null, so reordering their constants changes how parcelled
 * values are read back. hasMember and memberIds only read the loaded lists and never change them.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.domain.entities.user.User
import org.joda.time.DateTime

class Workspace : Parcelable {

    /**
     * VIEW maps to an empty JSON string, so the value "" is read as VIEW.
     */
    enum class Permission(val value: String) {
        @SerializedName("owner") OWNER("owner"),
        @SerializedName("admin") ADMIN("admin"),
        @SerializedName("edit") EDIT("edit"),
        @SerializedName("") VIEW("")
    }

    /**
     * Gson accepts either "PK01" or "id" when reading, and writes under "PK01".
     */
    @SerializedName(value = "PK01", alternate = ["id"])
    @Expose
    var id: String? = null
    @SerializedName(value = "FKTR01TF03", alternate = ["name"])
    @Expose
    var name: String? = null
    @SerializedName("notes")
    @Expose
    var notes: String? = null
    @SerializedName("owner_id")
    @Expose
    var ownerId: String? = null
    @SerializedName("first_name")
    @Expose
    var firstName: String? = null
    @SerializedName("last_name")
    @Expose
    var lastName: String? = null
    @SerializedName("FKTR01TF04")
    @Expose
    var date: DateTime? = null
    @SerializedName("count_files")
    @Expose
    var fileCount: Int = 0
    @SerializedName("is_default_account")
    @Expose
    var defaultAccount: Boolean = false
    @SerializedName("files_linked")
    @Expose
    var linkedFiles: Int = 0
    @SerializedName("owner")
    @Expose(deserialize = false)
    var owner: Boolean = false
    @SerializedName(value = "connectionid", alternate = ["connection_id"])
    @Expose
    var connectionId: String? = null
    @SerializedName(value = "connectionimg", alternate = ["connection_img"])
    @Expose
    var connectionImg: String? = null
    @SerializedName("permission")
    @Expose
    var permission: Permission? = null
    @SerializedName("files")
    @Expose
    var files: List<FileItem>? = null
    @SerializedName("members")
    @Expose
    var members: List<User>? = null

    /**
     * Null name parts appear as the text "null": first name "Ana" with no last name gives "Ana
     * null".
     */
    val fullName: String
        get() = "$firstName $lastName"

    var profile: Connection? = null

    constructor() {

    }

    /**
     * A match is made by userId only. Members whose userId is null never match, and a null user or
     * a null members list gives false.
     */
    fun hasMember(user: User?): Boolean {
        if (user == null) return false

        if (members != null) {
            for (member in members!!) {
                if (member.userId != null && member.userId == user.userId) return true
            }
        }
        return false
    }

    @SerializedName("status")
    @Expose
    var status: Connection.ConnectionStatus? = null

    /**
     * Built from the documentId of each entry in files, not from members. Null ids are skipped and
     * duplicates collapse in the set.
     */
    val memberIds: Set<String>
        get() {
            val s: MutableSet<String> = HashSet<String>()
            if (files != null) for (file: FileItem in files!!) {
                if (file != null) {
                    val tmp: String? = file.documentId
                    if (tmp != null) s.add(tmp)
                }
            }
            return s
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(notes)
        dest.writeString(ownerId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        // DateTime is written as a Serializable and cast back on read.
        dest.writeSerializable(date)
        dest.writeInt(fileCount)
        // Each boolean takes one byte, and on read any non-zero byte means true.
        dest.writeByte((if (defaultAccount) 1 else 0).toByte())
        dest.writeByte((if (owner) 1 else 0).toByte())
        dest.writeString(connectionId)
        dest.writeString(connectionImg)
        // The ordinal indexes Permission.values() on read, with -1 standing for null.
        dest.writeInt(if (permission == null) -1 else permission!!.ordinal)
        // A null list round-trips as null, because createTypedArrayList returns null for a list
        // written as null.
        dest.writeTypedList(files)
        dest.writeTypedList(members)
        // The profile is read back using Connection's class loader.
        dest.writeParcelable(profile, flags)
        dest.writeInt(if (status == null) -1 else status!!.ordinal)
    }

    private constructor(`in`: Parcel) {
        id = `in`.readString()
        name = `in`.readString()
        notes = `in`.readString()
        ownerId = `in`.readString()
        firstName = `in`.readString()
        lastName = `in`.readString()
        date = `in`.readSerializable() as DateTime?
        fileCount = `in`.readInt()
        defaultAccount = `in`.readByte().toInt() != 0
        owner = `in`.readByte().toInt() != 0
        connectionId = `in`.readString()
        connectionImg = `in`.readString()
        val tmpPermission: Int = `in`.readInt()
        permission = if (tmpPermission == -1) null else Permission.values()[tmpPermission]
        files = `in`.createTypedArrayList(FileItem.CREATOR)
        members = `in`.createTypedArrayList(User.CREATOR)
        profile = `in`.readParcelable(Connection::class.java.classLoader)
        val tmpStatus: Int = `in`.readInt()
        status = if (tmpStatus == -1) null else Connection.ConnectionStatus.values()[tmpStatus]
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Workspace?> = object : Parcelable.Creator<Workspace?> {
            override fun createFromParcel(source: Parcel): Workspace? {
                return Workspace(source)
            }

            override fun newArray(size: Int): Array<Workspace?> {
                return arrayOfNulls(size)
            }
        }
    }
}
