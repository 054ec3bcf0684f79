/*
 * Names the part of a survey that an action points at: a type of element, group or page, a name,
 * and for elements the name of the parent group. Survey uses it to find that part, hide or show
 * it, and get the index of the page holding it. It is read from JSON by the SerializedName keys
 * and parceled as the type number, or -1 for null, followed by name and groupName.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SurveyTarget constructor() : Parcelable {

    @SerializedName("type")
    var type: TargetType? = null
        private set

    //Target's name
    @SerializedName("name")
    var name: String? = null
        private set

    //Name of parent group, used for element targets
    @SerializedName("groupName")
    var groupName: String? = null
        private set

    /**
     * Reads mirror writeToParcel, and -1 restores a null type.
     */
    protected constructor(parcel: Parcel) : this() {
        val readInt = parcel.readInt()
        type = if (readInt == -1) null else TargetType.fromValue(readInt)
        name = parcel.readString()
        groupName = parcel.readString()
    }

    enum class TargetType constructor(val value: Int) {
        @SerializedName("element")
        ELEMENT(0),
        @SerializedName("group")
        GROUP(1),
        @SerializedName("page")
        PAGE(2);
        companion object {
            fun fromValue(value: Int): TargetType {
                // Unknown numbers fall back to ELEMENT, so 5 gives ELEMENT.
                return values().firstOrNull { it.value == value } ?: ELEMENT
            }
        }
    }

    /**
     * All three fields must match, with null equal only to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SurveyTarget) return false

        if (type != other.type) return false
        if (if (name != null) name != other.name else other.name != null) return false
        return if (groupName != null) groupName == other.groupName else other.groupName == null

    }

    override fun hashCode(): Int {
        var result = if (type != null) type!!.hashCode() else 0
        result = 31 * result + if (name != null) name!!.hashCode() else 0
        result = 31 * result + if (groupName != null) groupName!!.hashCode() else 0
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type?.value ?: -1)
        dest.writeString(name)
        dest.writeString(groupName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyTarget> = object : Parcelable.Creator<SurveyTarget> {
            override fun createFromParcel(source: Parcel): SurveyTarget = SurveyTarget(source)
            override fun newArray(size: Int): Array<SurveyTarget?> = arrayOfNulls(size)
        }
    }
}
