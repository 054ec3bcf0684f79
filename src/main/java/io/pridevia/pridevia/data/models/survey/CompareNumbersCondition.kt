/*
 * A numeric condition that tests an answer against an integer operand, using the operator held by
 * Comparison. matches turns the answer into an Int, taking an Int as it is or parsing a String,
 * and passes operand minus answer to matchesComparison. Parceling adds the operand after the
 * fields of Condition and Comparison. CREATOR skips the leading class name before the parcel
 * constructor runs.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import com.elvishew.xlog.XLog

class CompareNumbersCondition : Comparison {
    companion object {
        private val TAG = CompareNumbersCondition::class.java.simpleName

        @JvmField
        val CREATOR = object : Parcelable.Creator<CompareNumbersCondition> {
            override fun createFromParcel(source: Parcel): CompareNumbersCondition {
                // Skip the class name written by Condition.writeToParcel
                source.readString()
                return CompareNumbersCondition(source)
            }

            override fun newArray(size: Int): Array<CompareNumbersCondition?> = arrayOfNulls(size)
        }
    }

    @SerializedName("operand")
    private var operand: Int? = null

    constructor(parcel: Parcel) : super(parcel) {
        // readValue restores the boxed value that writeValue stored, null included, so a missing
        // operand stays null after the round trip.
        operand = parcel.readValue(Int::class.java.classLoader) as Int?
    }

    override fun matches(value: Any?): Boolean {
        // Any other type yields null. So does a String that is not a whole number, such as "12.5"
        // or "abc", and that parse failure is only logged at debug level.
        val v: Int? = when {
            value is Int -> value
            value is String -> try {
                value.toInt()
            } catch (e: NumberFormatException) {
                XLog.tag(TAG).d(e.message)
                null
            }
            else -> null
        }
        // A missing operand or an answer that cannot be used never matches, whatever the operator
        // is.
        if (operand == null || v == null) return false

        // With operand 10 and answer 7 the difference is 3, and matchesComparison reads a positive
        // value as the answer being less than the operand.
        return matchesComparison(operand!! - v)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompareNumbersCondition) return false
        if (!super.equals(other)) return false

        return if (operand != null) operand == other.operand else other.operand == null
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (operand?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeValue(operand)
    }

    override fun describeContents(): Int {
        return 0
    }
}
