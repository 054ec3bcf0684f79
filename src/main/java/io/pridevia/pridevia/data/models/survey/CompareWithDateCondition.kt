/*
 * A date condition that compares the calendar date of an answer with a DateTime operand, using
 * Comparison's operator. matches takes a DateTime as it is. Any other non-null value has its text
 * parsed by DateFormats with the pattern "yyyy-MM-dd HH:mm:ss". Only the date parts are compared.
 * The operand is parceled as a Serializable after the inherited fields, and CREATOR skips the
 * leading class name first.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.pridevia.pridevia.presentation.utils.DateFormats

import org.joda.time.DateTime
import org.joda.time.DateTimeComparator
import org.joda.time.DateTimeZone

import java.util.Objects

class CompareWithDateCondition : Comparison {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CompareWithDateCondition> {
            override fun createFromParcel(source: Parcel): CompareWithDateCondition {
                // Skip the class name written by Condition.writeToParcel
                source.readString()
                return CompareWithDateCondition(source)
            }

            override fun newArray(size: Int): Array<CompareWithDateCondition?> = arrayOfNulls(size)
        }
    }

    @SerializedName("operand")
    private var operand: DateTime? = null

    constructor(parcel: Parcel) : super(parcel) {
        // The operand is read back with readSerializable, the counterpart of writeSerializable in
        // writeToParcel, and a null operand stays null.
        operand = parcel.readSerializable() as DateTime?
    }

    override fun matches(value: Any?): Boolean {
        val v: DateTime? = when {
            value is DateTime -> value
            // Any non-null value is converted with toString, so the text must follow the pattern,
            // for example "2000-01-02 03:04:05".
            value != null -> DateFormats.parseDateTime(value.toString(), "yyyy-MM-dd HH:mm:ss")
            else -> null
        }
        if (operand == null || v == null) return false

        // The date-only comparator ignores the time of day, so two values on the same day compare
        // as 0 and satisfy EQUAL.
        val comparator = DateTimeComparator.getDateOnlyInstance()
        // The answer keeps its field values, but its zone is relabelled as UTC before the
        // comparison. A negative result means the operand's date is earlier, which
        // matchesComparison treats as the answer being greater.
        val diff = comparator.compare(operand, v.withZoneRetainFields(DateTimeZone.UTC))

        return matchesComparison(diff)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompareWithDateCondition) return false
        if (!super.equals(other)) return false
        return operand == other.operand
    }

    override fun hashCode(): Int {
        // Hashing the inherited hash together with the operand matches equals, which checks the
        // same parts.
        return Objects.hash(super.hashCode(), operand)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeSerializable(operand)
    }

    override fun describeContents(): Int {
        return 0
    }
}
