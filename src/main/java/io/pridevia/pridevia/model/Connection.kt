/*
 * Holds one connection record as Gson maps it from JSON, with its dates, counters, three enum
 * states and an optional nested Provider, and lets Android pass it between components as a
 * Parcelable. Gson fills the fields through their @SerializedName keys, while writeToParcel and
 * the Parcel constructor, reached through CREATOR, flatten and rebuild the same fields in one
 * fixed order. Nullable enums cross the parcel as ordinals, with -1 for null, so the order of
 * constants inside each enum is part of the parcel format.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class Connection() : Parcelable {

    @SerializedName("id")
    var connectionId : String? = null

    @SerializedName("name")
    var displayName : String? = null

    @SerializedName("enabled")
    var enabled : Boolean = false

    @SerializedName("fetchAll")
    var fetchAll : Boolean = false

    @SerializedName("checkedDate")
    var checkedDate: DateTime? = null

    @SerializedName("attemptDate")
    var attemptDate: DateTime? = null

    @SerializedName("successDate")
    var successDate: DateTime? = null

    @SerializedName("info")
    var info : String? = null

    @SerializedName("username")
    var username : String? = null

    @SerializedName("accountId")
    var accountId : String? = null

    @SerializedName("period")
    var period : String? = null

    @SerializedName("historicalPeriod")
    var historicalPeriod : String? = null

    @SerializedName("documentCount")
    var documentCount : Int = 0

    @SerializedName("tries")
    var tries : Int = 0

    enum class ConnectionState(val value: String) {
        @SerializedName("created") CREATED("created"),
        @SerializedName("waiting") WAITING("waiting"),
        @SerializedName("connecting") CONNECTING("connecting"),
        @SerializedName("completed") COMPLETED("completed"),
        @SerializedName("uploading") UPLOADING("uploading"),
        @SerializedName("question") QUESTION("question"),
        @SerializedName("answered") ANSWERED("answered"),
        @SerializedName("manual") MANUAL("manual"),
        @SerializedName("incorrect") INCORRECT("incorrect"),
        @SerializedName("error") ERROR("error"),
        @SerializedName("disabled") DISABLED("disabled"),
        @SerializedName(value = "") NONE("");

        companion object
    }

    @SerializedName("state")
    var state: ConnectionState? = null

    /**
     * Status arrives as a digit string, so JSON "4" maps to DOWNLOADING; each constant's ordinal
     * equals its digit, which the parcel relies on only indirectly through ordinal.
     */
    enum class ConnectionStatus(val value: String) {
        @SerializedName("0") UNKNOWN("0"),
        @SerializedName("1") CONNECTING("1"),
        @SerializedName("2") VERIFYING("2"),
        @SerializedName("3") QUESTION("3"),
        @SerializedName("4") DOWNLOADING("4"),
        @SerializedName("5") DONE("5"),
        @SerializedName("6") DELETED("6"),
        @SerializedName("7") ERROR("7");

        companion object
    }

    @SerializedName("status")
    var status: ConnectionStatus? = null

    /**
     * NONE also accepts the JSON string "null" through its alternate name, so that text reads as
     * NONE, while a real JSON null leaves validation null.
     */
    enum class ValidationState(val value: String) {
        @SerializedName("pending") PENDING("pending"),
        @SerializedName("done") DONE("done"),
        @SerializedName("never") NEVER("never"),
        @SerializedName(alternate = ["null"], value = "") NONE("");

        companion object
    }

    @SerializedName("validation")
    var validation: ValidationState? = null

    @SerializedName("sourceID")
    var sourceId : String? = null

    var provider: Provider? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes every field in the exact order the Parcel constructor reads them; adding, dropping or
     * moving one write without the matching read shifts every later value. Booleans go out as one
     * byte, 1 or 0, and the Joda dates as Serializable objects, which keeps null dates null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(connectionId)
        dest.writeString(displayName)
        dest.writeByte(if (enabled) 1.toByte() else 0)
        dest.writeByte(if (fetchAll) 1.toByte() else 0)
        dest.writeSerializable(checkedDate)
        dest.writeSerializable(attemptDate)
        dest.writeSerializable(successDate)
        dest.writeString(info)
        dest.writeString(username)
        dest.writeString(accountId)
        dest.writeString(period)
        dest.writeString(historicalPeriod)
        dest.writeInt(documentCount)
        dest.writeInt(tries)
        // Null enums are written as -1 so the reader can tell them apart from ordinal 0: a null
        // state writes -1, while CREATED writes 0.
        dest.writeInt(state?.ordinal ?: -1)
        dest.writeInt(status?.ordinal ?: -1)
        dest.writeInt(validation?.ordinal ?: -1)
        dest.writeString(sourceId)
        // Uses the same flags; on the read side Provider.CREATOR rebuilds it.
        dest.writeParcelable(provider, flags)
    }

    protected constructor(parcel: Parcel) : this() {
        connectionId = parcel.readString()
        displayName = parcel.readString()
        // Any non-zero byte counts as true, matching the 1 written for true.
        enabled = parcel.readByte().toInt() != 0
        fetchAll = parcel.readByte().toInt() != 0
        checkedDate = parcel.readSerializable() as DateTime?
        attemptDate = parcel.readSerializable() as DateTime?
        successDate = parcel.readSerializable() as DateTime?
        info = parcel.readString()
        username = parcel.readString()
        accountId = parcel.readString()
        period = parcel.readString()
        historicalPeriod = parcel.readString()
        documentCount = parcel.readInt()
        tries = parcel.readInt()
        val stateTmp = parcel.readInt()
        // -1 restores null; any other number indexes values(), so 2 gives CONNECTING as long as
        // the constant order stays the same.
        state = if (stateTmp == -1) null else ConnectionState.values()[stateTmp]
        val statusTmp = parcel.readInt()
        status = if (statusTmp == -1) null else ConnectionStatus.values()[statusTmp]
        val validationTmp = parcel.readInt()
        validation = if (validationTmp != -1) ValidationState.values()[validationTmp] else null
        sourceId = parcel.readString()
        // Passing Provider's class loader lets the parcel find the Provider class and its CREATOR
        // while unmarshalling.
        provider = parcel.readParcelable(Provider::class.java.classLoader)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Connection> {
            override fun createFromParcel(source: Parcel): Connection = Connection(source)

            override fun newArray(size: Int): Array<Connection?> = arrayOfNulls(size)
        }
    }
}
