/*
 * Holds the type of a task error, filled by Gson from the "type" key and stored in a Parcel as a
 * single int.
 */
package io.pridevia.pridevia.domain.task

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TaskError : Parcelable {
    @SerializedName("type")
    var errorType: ErrorType? = null
        private set

    /**
     * Gson maps "FileThis" and "Rejection" to these constants, and the int value is the Parcel
     * form.
     */
    enum class ErrorType private constructor(val value: Int) {
        @SerializedName("FileThis")
        FILE_THIS(0),
        @SerializedName("Rejection")
        REJECTION(1);

        companion object {

            fun fromValue(_value: Int): ErrorType {
                for (type in values()) {
                    if (type.value == _value) {
                        return type
                    }
                }
                // An unrecognized value such as 5 falls back to REJECTION rather than null.
                return REJECTION
            }
        }
    }

    constructor() {}

    protected constructor(`in`: Parcel) {
        val type = `in`.readInt()
        // -1 is written for a null type and read back as null.
        errorType = if (type == -1) null else ErrorType.fromValue(type)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (errorType == null) -1 else errorType!!.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskError> = object : Parcelable.Creator<TaskError> {
            override fun createFromParcel(`in`: Parcel): TaskError {
                return TaskError(`in`)
            }

            override fun newArray(size: Int): Array<TaskError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
