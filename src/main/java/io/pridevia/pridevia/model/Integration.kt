/*
 * Describes an integration and its connection as parsed by Gson, and lets it pass between Android
 * components as a Parcelable. Integration holds a nested Connection, which holds a
 * ConnectionError. Each class writes its fields to a Parcel and reads them back, in the same
 * order, in its protected Parcel constructor. ConnectionState has two names per constant: the JSON
 * name set by @SerializedName, and the value string that only the parcel code stores. The
 * companion helpers scan a list for an integration that the user's company has active and that has
 * a connection.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class Integration() : Parcelable {

    /**
     * Gson fills id from either the "id" key or the "system_id" key, so both payload shapes map
     * onto this one field.
     */
    @SerializedName(value = "id", alternate= ["system_id"])
    var id: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("link")
    var link: String? = null

    @SerializedName("connection")
    var connection: Connection? = null

    @SerializedName("type")
    var type: String? = null

    /**
     * Stays false when the key is missing, because Gson builds the object through the no-arg
     * constructor that runs this initializer.
     */
    @SerializedName("isActiveForUserCompany")
    var isActiveForUserCompany: Boolean = false

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Integration> = object : Parcelable.Creator<Integration> {
            override fun createFromParcel(source: Parcel): Integration {
                return Integration(source)
            }

            override fun newArray(size: Int): Array<Integration?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns true at the first entry that is active for the user's company and has any
         * connection, whatever its status. A null or empty list gives false. For example,
         * [inactive with connection, active without connection] gives false.
         */
        fun hasActiveConnection(integrations: List<Integration>?) : Boolean {
            integrations?.let {
                if (integrations.isNotEmpty()) {
                    for (i in integrations) {
                        if (i.isActiveForUserCompany && i.connection != null) {
                            return true
                        }
                    }
                }
            }
           return false
        }

        /**
         * Same scan as hasActiveConnection, but the connection status must also be CONNECTED. An
         * active integration whose status is ERROR or null therefore does not count.
         */
        fun hasConnectedIntegration(integrations: List<Integration>?) : Boolean {
            integrations?.let {
                if (integrations.isNotEmpty()) {
                    for (i in integrations) {
                        if (i.isActiveForUserCompany && i.connection != null && i.connection!!.status == ConnectionState.CONNECTED) {
                            return true
                        }
                    }
                }
            }
            return false
        }
    }

    class Connection() : Parcelable {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("status")
        var status: ConnectionState? = null

        @SerializedName("connectionDate")
        var connectionDate: DateTime? = null

        @SerializedName("error")
        var error: ConnectionError? = null

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Connection> = object : Parcelable.Creator<Connection> {
                override fun createFromParcel(source: Parcel): Connection {
                    return Connection(source)
                }

                override fun newArray(size: Int): Array<Connection?> {
                    return arrayOfNulls(size)
                }
            }
        }
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.id)
            // A null status is written as an empty string, which the Parcel constructor turns back
            // into null. Otherwise the display value, such as "Connected", is written rather than
            // the JSON name.
            val status = this.status?.value ?: ""
            dest.writeString(status)
            // Joda DateTime is Serializable, so the date goes through Java serialization, and a
            // null date comes back as null.
            dest.writeSerializable(this.connectionDate)
            dest.writeParcelable(this.error, flags)
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Changing one side without
         * the other shifts every later read.
         */
        protected constructor(parcel: Parcel) : this() {
            this.id = parcel.readString()
            val statusString = parcel.readString()
            // A non-empty string that matches no constant becomes ERROR through fromValue, not
            // null.
            this.status = if (statusString.isNullOrEmpty()) null else ConnectionState.fromValue(statusString)
            this.connectionDate = parcel.readSerializable() as DateTime?
            this.error = parcel.readParcelable(ConnectionError::class.java.classLoader)
        }
    }

    enum class ConnectionState(val value: String) {
        @SerializedName("success") CONNECTED("Connected"),
        @SerializedName("error") ERROR("Error");

        companion object {
            /**
             * Linear search over the constants by exact value. Any string that matches none,
             * including other casing such as "connected", yields ERROR.
             */
            fun fromValue(value: String) : ConnectionState {
                for (c in values()) {
                    if (c.value == value) {
                        return c
                    }
                }
                return ERROR
            }
        }
    }

    class ConnectionError() : Parcelable {
        @SerializedName("message")
        var message: String? = null

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ConnectionError> = object : Parcelable.Creator<ConnectionError> {
                override fun createFromParcel(source: Parcel): ConnectionError {
                    return ConnectionError(source)
                }

                override fun newArray(size: Int): Array<ConnectionError?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.message)
        }

        protected constructor(parcel: Parcel) : this() {
            this.message = parcel.readString()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.description)
        dest.writeString(this.link)
        // A null connection is written as a null marker, so readParcelable in the constructor
        // returns null for it.
        dest.writeParcelable(this.connection, flags)
        dest.writeString(this.type)
        // The flag travels as one byte, 1 or 0, and on reading any nonzero byte means true.
        dest.writeByte(if (this.isActiveForUserCompany) 1 else 0)
    }

    /**
     * Mirrors writeToParcel field by field. The nested Connection needs its class loader so
     * readParcelable can find its CREATOR.
     */
    protected constructor(parcel: Parcel) : this() {
        this.id = parcel.readString()
        this.description = parcel.readString()
        this.link = parcel.readString()
        this.connection = parcel.readParcelable(Connection::class.java.classLoader)
        this.type = parcel.readString()
        this.isActiveForUserCompany = parcel.readByte().toInt() != 0
    }
}
