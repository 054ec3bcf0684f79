/*
 * Decides whether an element's date value matches a day offset from today. The value is used as a
 * DateTime or parsed from text, then compared by calendar day against now plus the offset. The
 * sign of that comparison goes to the inherited matchesComparison. Parcel data appends the offset
 * after the base fields.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.presentation.utils.DateFormats
import java.util.Objects
import org.joda.time.DateTime
import org.joda.time.DateTimeComparator

class DateOffsetRule : Comparison {

    /**
     * Days added to the current date, read from the JSON key operand; a negative value points into
     * the past, and 0 means today.
     */
    @SerializedName("operand")
    private var offsetDays = 0

    /**
     * The base fields must be read before the offset, mirroring the order used in writeToParcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        this.offsetDays = parcel.readInt()
    }

    override fun matches(elementValue: Any?): Boolean {
        // A null value, or text that parseDateTime cannot turn into a date, makes the rule return
        // false without any comparison.
        val elementDate = when (elementValue) {
            is DateTime -> elementValue
            null -> null
            else -> DateFormats.parseDateTime(elementValue.toString(), "yyyy-MM-dd HH:mm:ss")
        } ?: return false

        // Compares only the date part of today shifted by the operand against the element's date
        val offsetDate = DateTime.now().plusDays(offsetDays)
        // Example: with offsetDays 3 on the 10th the offset date is the 13th; an element dated the
        // 12th compares positive, and one dated the 13th at any hour compares as zero.
        val comparison = DateTimeComparator.getDateOnlyInstance().compare(offsetDate, elementDate)
        return matchesComparison(comparison)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateOffsetRule) return false
        if (!super.equals(other)) return false

        return offsetDays == other.offsetDays
    }

    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), offsetDays)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written after the base data so the Parcel constructor reads it last.
        dest.writeInt(this.offsetDays)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateOffsetRule> = object : Parcelable.Creator<DateOffsetRule> {
            override fun createFromParcel(source: Parcel): DateOffsetRule {
                // Skip the class name written by Condition.writeToParcel
                source.readString()
                return DateOffsetRule(source)
            }

            override fun newArray(size: Int): Array<DateOffsetRule?> {
                return arrayOfNulls(size)
            }
        }
    }
}
