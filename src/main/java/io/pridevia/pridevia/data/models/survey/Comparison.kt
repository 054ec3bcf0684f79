/*
 * A base for conditions that reduce an answer to a signed comparison result and then test it with
 * one of six operators. Subclasses compare their operand with the answer and pass the result to
 * matchesComparison, which turns its sign into true or false. The operator is parceled as its int
 * code after Condition's fields, with -1 for null. The protected parcel constructor reads it back
 * from the same place.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel

import com.google.gson.annotations.SerializedName

import java.util.Objects

open class Comparison : Condition {
    protected constructor(parcel: Parcel) : super(parcel) {
        val tmpOperator = parcel.readInt()
        // -1 marks a null operator, as writeToParcel writes it. Any other code goes through
        // fromValue.
        operator = if (tmpOperator == -1) null else ComparisonOperator.fromValue(tmpOperator)
    }

    @SerializedName("operator")
    private var operator: ComparisonOperator? = null

    /**
     * compareTo is the operand compared with the answer, so its sign is the reverse of how the
     * answer relates to the operand. A null operator never matches.
     */
    protected fun matchesComparison(compareTo: Int): Boolean {
        if (operator == null) {
            return false
        }
        return when (operator!!) {
            ComparisonOperator.EQUAL -> compareTo == 0
            ComparisonOperator.NOT_EQUAL -> compareTo != 0
            // GREATER_THAN means the answer is greater. With operand 5 and answer 8 the result is
            // -3, which passes here. LESS_THAN is the mirror case.
            ComparisonOperator.GREATER_THAN -> compareTo < 0
            ComparisonOperator.LESS_THAN -> compareTo > 0
            ComparisonOperator.GREATER_THAN_OR_EQUAL -> compareTo <= 0
            ComparisonOperator.LESS_THAN_OR_EQUAL -> compareTo >= 0
            else -> false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Comparison) return false
        if (!super.equals(other)) return false
        return operator == other.operator
    }

    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), operator)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        val v = operator
        dest.writeInt(if (v == null) -1 else v.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class ComparisonOperator(val value: Int) {
        @SerializedName("equal")
        EQUAL(0),

        @SerializedName("notEqual")
        NOT_EQUAL(1),

        @SerializedName("greaterThan")
        GREATER_THAN(2),

        @SerializedName("lessThan")
        LESS_THAN(3),

        @SerializedName("greaterThanOrEqual")
        GREATER_THAN_OR_EQUAL(4),

        @SerializedName("lessThanOrEqual")
        LESS_THAN_OR_EQUAL(5);

        companion object {
            /**
             * The search is linear over the codes, and an unknown code falls back to EQUAL instead
             * of failing.
             */
            fun fromValue(v: Int): ComparisonOperator {
                for (e in values()) {
                    if (e.value == v) return e
                }
                return EQUAL
            }
        }
    }
}
