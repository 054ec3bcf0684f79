/*
 * The root of the survey condition hierarchy. It holds a type tag and a case-insensitivity flag
 * read from JSON, and defines a polymorphic Parcelable layout. writeToParcel writes the runtime
 * class name, then the type code (-1 for null), then the flag as a byte. Subclasses call super and
 * then append their own fields. Condition.CREATOR reads the name to choose a subclass constructor,
 * while each subclass's own CREATOR discards the name. On this base class, matches accepts any
 * value.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class Condition : Parcelable {
    @SerializedName("type")
    private var type: ConditionType? = null

    @SerializedName("caseInsensitive")
    var caseInsensitive = false
        private set

    constructor()

    protected constructor(parcel: Parcel) {
        val tmpType = parcel.readInt()
        type = if (tmpType == -1) null else ConditionType.fromValue(tmpType)
        // The flag is stored as one byte, and any non-zero byte reads back as true.
        caseInsensitive = parcel.readByte().toInt() != 0
    }

    /**
     * A plain Condition, including one rebuilt from an unrecognised class name, matches every
     * value, null included.
     */
    open fun matches(value: Any?): Boolean {
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Condition) return false

        // Only type takes part in equality and hashing. Two conditions that differ only in
        // caseInsensitive are therefore equal.
        return type == other.type
    }

    override fun hashCode(): Int {
        return type?.hashCode() ?: 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The class name has to come first so that Condition.CREATOR can choose a subclass before
        // reading any field.
        dest.writeString(this.javaClass.name)
        val v = type
        dest.writeInt(if (v == null) -1 else v.value)
        dest.writeByte((if (caseInsensitive) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class ConditionType(val value: Int) {
        @SerializedName("regex")
        REGEX(0),

        @SerializedName("compareWithDate")
        COMPARE_WITH_DATE(1),

        @SerializedName("daysFromToday")
        DAYS_FROM_TODAY(2),

        @SerializedName("compareNumbers")
        COMPARE_NUMBERS(3);

        companion object {
            /**
             * An unknown code falls back to REGEX.
             */
            fun fromValue(v: Int): ConditionType {
                for (e in values()) {
                    if (e.value == v) return e
                }
                return REGEX
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Condition> {
            override fun createFromParcel(parcel: Parcel): Condition {
                // The name is used up here, so each subclass constructor starts at the type code.
                // A null name, or a class not listed, is rebuilt as a plain Condition that reads
                // only the base fields.
                val className = parcel.readString()
                if (className != null) {
                    return if (className == RegexRule::class.java.name) {
                        RegexRule(parcel)
                    } else if (className == CompareWithDateCondition::class.java.name) {
                        CompareWithDateCondition(parcel)
                    } else if (className == DateOffsetRule::class.java.name) {
                        DateOffsetRule(parcel)
                    } else if (className == CompareNumbersCondition::class.java.name) {
                        CompareNumbersCondition(parcel)
                    } else {
                        Condition(parcel)
                    }
                }
                return Condition(parcel)
            }

            override fun newArray(size: Int): Array<Condition?> {
                return arrayOfNulls(size)
            }
        }
    }
}
