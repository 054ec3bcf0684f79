/*
 * Holds a loan's status summary, which Gson fills from the JSON keys given in SerializedName, and
 * passes it between components as a Parcelable. The Joda DateTime fields go through the parcel as
 * Serializable objects. The state enum goes as its integer value, with -1 marking null. equals and
 * hashCode use the three string fields and the two dates but not loanState.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class LoanSummary() : Parcelable {

    @SerializedName("losId")
    var losId: String? = null
        private set

    @SerializedName("losStatus")
    var losStatus: String? = null
        private set

    @SerializedName("losLoanPurpose")
    var loanPurpose: String? = null
        private set

    @SerializedName("losLastSyncDate")
    var lastSyncDate: DateTime? = null
        private set

    @SerializedName("losStatusChangeDate")
    var statusChangeDate: DateTime? = null
        private set

    @SerializedName("loanState")
    var loanState: LoanState? = null
        private set

    /**
     * Each entry carries its own integer value, and parcels use that value rather than the
     * ordinal.
     */
    enum class LoanState(val value: Int) {
        UNDEFINED(0),

        @SerializedName("open")
        OPEN(1),

        @SerializedName("closed")
        CLOSED(2);

        companion object {
            /**
             * Looks up an entry by its stored integer. An unknown number such as 7 gives UNDEFINED
             * instead of throwing.
             */
            fun fromValue(value: Int): LoanState = values().find { it.value == value }
                    ?: UNDEFINED
        }
    }

    /**
     * Two summaries that differ only in loanState count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoanSummary) {
            return false
        }

        if (losId != other.losId) return false
        if (losStatus != other.losStatus) return false
        if (loanPurpose != other.loanPurpose) return false
        if (lastSyncDate != other.lastSyncDate) return false
        if (statusChangeDate != other.statusChangeDate) return false
        return true
    }

    /**
     * Folds the same five fields as equals, multiplying by 31 at each step. A null field adds 0,
     * because Kotlin's hashCode on a nullable receiver returns 0 for null.
     */
    override fun hashCode(): Int {
        var result = losId?.hashCode() ?: 0
        result = 31 * result + (losStatus?.hashCode() ?: 0)
        result = 31 * result + loanPurpose.hashCode()
        result = 31 * result + lastSyncDate.hashCode()
        result = 31 * result + statusChangeDate.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.losId)
        dest.writeString(this.losStatus)

        dest.writeString(this.loanPurpose)
        dest.writeSerializable(this.lastSyncDate)
        dest.writeSerializable(this.statusChangeDate)
        // -1 stands for a null state and matches no entry's value, so the reader can tell the two
        // apart.
        dest.writeInt(if (this.loanState == null) -1 else this.loanState!!.value)
    }

    protected constructor(parcel: Parcel) : this() {
        this.losId = parcel.readString()
        this.losStatus = parcel.readString()
        this.loanPurpose = parcel.readString()
        // readSerializable returns an untyped object, so this cast depends on writeToParcel having
        // written a DateTime or null at this position.
        this.lastSyncDate = parcel.readSerializable() as DateTime?
        this.statusChangeDate = parcel.readSerializable() as DateTime?
        val tmpQLPStatus = parcel.readInt()
        // -1 restores null, and any other number goes through fromValue. So 2 gives CLOSED and an
        // unknown number gives UNDEFINED.
        this.loanState = if (tmpQLPStatus == -1) null else LoanState.fromValue(tmpQLPStatus)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LoanSummary> = object : Parcelable.Creator<LoanSummary> {
            override fun createFromParcel(source: Parcel): LoanSummary {
                return LoanSummary(source)
            }

            override fun newArray(size: Int): Array<LoanSummary?> {
                return arrayOfNulls(size)
            }
        }
    }
}
