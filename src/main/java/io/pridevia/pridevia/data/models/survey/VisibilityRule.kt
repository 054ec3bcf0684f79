/*
 * Holds one survey visibility rule, filled from JSON by Gson through the serialized names and
 * passed between Android components as a Parcelable. A rule pairs a list of conditions with a
 * match mode. matches tests a value against every condition in ALL mode, or stops at the first hit
 * in ANY mode. The action and target are only exposed through getters and take no part in
 * matching. The parcel holds the conditions, then the target, then the action and match mode as
 * int codes, and the parcel constructor must read them in that same order.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VisibilityRule() : Parcelable {
    @SerializedName("conditions")
    private var conditions: List<Condition>? = null
    @SerializedName("target")
    private var target: SurveyTarget? = null
    @SerializedName("action")
    private var action: RuleAction? = null
    @SerializedName("meetCondition")
    private var meetCondition: RuleMatchMode? = null

    companion object RuleCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<VisibilityRule> = object : Parcelable.Creator<VisibilityRule> {
            override fun createFromParcel(source: Parcel): VisibilityRule = VisibilityRule(source)
            override fun newArray(size: Int): Array<VisibilityRule?> = arrayOfNulls(size)
        }
    }

    fun getAction(): RuleAction? {
        return this.action
    }

    fun getConditions(): List<Condition>? {
        return this.conditions
    }

    fun getTarget(): SurveyTarget? {
        return this.target
    }

    /**
     * Two rules are equal when their conditions, target, action and match mode are all equal; List
     * equality compares the conditions element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VisibilityRule) {
            return false
        }
        if (this.conditions != other.conditions) {
            return false
        }
        if (this.target != other.target) {
            return false
        }
        return !(this.action != other.action || this.meetCondition != other.meetCondition)
    }

    /**
     * Combines the same four fields that equals compares, so equal rules get equal hashes; a null
     * field contributes 0.
     */
    override fun hashCode(): Int {
        var result = this.conditions?.hashCode() ?: 0
        result = 31 * result + (this.target?.hashCode() ?: 0)
        result = 31 * result + (this.action?.hashCode() ?: 0)
        result = 31 * result + (this.meetCondition?.hashCode() ?: 0)
        return result
    }

    enum class RuleAction constructor(val value: Int) {
        @SerializedName("hide")
        HIDE(0),
        @SerializedName("show")
        SHOW(1),
        @SerializedName("add")
        ADD(2);

        companion object {
            /**
             * An unknown code falls back to SHOW, so 7 gives SHOW; the parcel constructor filters
             * out -1 before calling this.
             */
            fun fromValue(value: Int): RuleAction {
                for (type in values()) {
                    if (type.value == value) {
                        return type
                    }
                }
                return SHOW
            }
        }
    }

    enum class RuleMatchMode constructor(val value: Int) {
        @SerializedName("all")
        ALL(0),
        @SerializedName("any")
        ANY(1);

        companion object {
            /**
             * An unknown code falls back to ANY, so 5 gives ANY.
             */
            fun fromValue(value: Int): RuleMatchMode {
                for (type in values()) {
                    if (type.value == value) {
                        return type
                    }
                }
                return ANY
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(conditions)
        dest.writeParcelable(target, flags)
        // -1 marks a null action; the enum codes are 0 to 2, so it cannot be mistaken for a real
        // value.
        dest.writeInt(if (action == null) -1 else action!!.value)
        dest.writeInt(if (meetCondition == null) -1 else meetCondition!!.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads back in the order writeToParcel wrote: conditions, target, action code, match code.
     * Changing one side without the other misreads every value after the change.
     */
    protected constructor(parcel: Parcel) : this() {
        conditions = parcel.createTypedArrayList(Condition.CREATOR)
        target = parcel.readParcelable(SurveyTarget::class.java.classLoader)
        val numAction = parcel.readInt()
        action = if (numAction != -1) {
            RuleAction.fromValue(numAction)
        } else {
            null
        }
        val numMeet = parcel.readInt()
        meetCondition = if (numMeet != -1) {
            RuleMatchMode.fromValue(numMeet)
        } else {
            null
        }
    }

    /**
     * Throws when conditions is null; an empty list gives true because no condition can fail.
     */
    private fun allConditionsMatch(value: Any?): Boolean {
        for (c in conditions!!) {
            if (!c.matches(value)) {
                return false
            }
        }
        return true
    }

    /**
     * An empty list gives false because no condition can match.
     */
    private fun anyConditionMatches(value: Any?): Boolean {
        for (c in conditions!!) {
            if (c.matches(value)) {
                return true
            }
        }
        return false
    }

    /**
     * With conditions [a, b] where only a matches, ALL gives false and ANY gives true; a null
     * match mode gives false whatever the conditions are.
     */
    fun matches(value: Any?): Boolean {
        return when (this.meetCondition) {
            RuleMatchMode.ALL -> allConditionsMatch(value)
            RuleMatchMode.ANY -> anyConditionMatches(value)
            else -> false
        }
    }
}
