/*
 * Holds a survey's summary fields, filled by Gson through the SerializedName keys and carried
 * across Android Parcels. Status is stored raw and read through a getter that defaults to
 * NOT_STARTED, while parcels encode a missing status as -1 so that it comes back null. equals and
 * hashCode use templateId, title, org, documentVersion and documentDate; completedDate, surveyId
 * and status play no part. Subclasses such as Survey write this class's fields first, so the order
 * here also leads their parcel layout.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

open class SurveyShortDescription() : Parcelable {

    @SerializedName("templateId")
    var templateId: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("org")
    private var org: String? = null

    @SerializedName("documentVersion")
    private var documentVersion: Int = 0

    @SerializedName("documentDate")
    private var documentDate: DateTime? = null

    @SerializedName("completedDate")
    var completedDate: DateTime? = null
        private set

    @SerializedName("id")
    var surveyId: String? = null
        private set

    //Raw status; null until set
    @SerializedName("status")
    private var statusValue: SurveyStatus? = null

    /**
     * Never null on read: a null statusValue reads as NOT_STARTED, and setting null makes it read
     * NOT_STARTED again.
     */
    var status: SurveyStatus?
        get() = statusValue ?: SurveyStatus.NOT_STARTED
        set(value) {
            statusValue = value
        }


    /**
     * Reads must follow writeToParcel's order exactly, since a Parcel has no field names.
     */
    protected constructor(parcel: Parcel) : this() {
        templateId = parcel.readString()
        title = parcel.readString()
        org = parcel.readString()
        documentVersion = parcel.readInt()
        documentDate = parcel.readSerializable() as DateTime?
        completedDate = parcel.readSerializable() as DateTime?
        surveyId = parcel.readString()
        val readInt = parcel.readInt()
        // -1 restores a null status; any other unknown number becomes NOT_STARTED through
        // fromValue.
        status = if (readInt == -1) null else SurveyStatus.fromValue(readInt)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a subclass such as Survey never equals a plain
        // SurveyShortDescription.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as SurveyShortDescription?

        if (documentVersion != that!!.documentVersion) return false
        if (if (templateId != null) templateId != that.templateId else that.templateId != null)
            return false
        if (if (title != null) title != that.title else that.title != null) return false
        if (if (org != null) org != that.org else that.org != null) return false
        return if (documentDate != null) documentDate == that.documentDate else that.documentDate == null

    }

    override fun hashCode(): Int {
        var result = if (templateId != null) templateId!!.hashCode() else 0
        result = 31 * result + if (title != null) title!!.hashCode() else 0
        result = 31 * result + if (org != null) org!!.hashCode() else 0
        result = 31 * result + documentVersion
        result = 31 * result + if (documentDate != null) documentDate!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "SurveyShortDescription {" +
                "templateId='" + templateId + '\'' +
                ", title='" + title + '\'' +
                ", org='" + org + '\'' +
                ", documentVersion='" + documentVersion + '\'' +
                ", documentDate=" + documentDate +
                ", surveyId=" + surveyId +
                ", status=" + statusValue + "}"
    }

    /**
     * The number is used only in parcels, and the SerializedName strings are used in JSON.
     */
    enum class SurveyStatus constructor(val value: Int) {
        @SerializedName("initial")
        NOT_STARTED(0),
        @SerializedName("partial")
        STARTED(1),
        @SerializedName("complete")
        FINISHED(2),
        @SerializedName("autocomplete")
        AUTOCOMPLETE(3);
        companion object {
            /**
             * Falls back to NOT_STARTED for unknown numbers, for example 2 gives FINISHED and 7
             * gives NOT_STARTED.
             */
            fun fromValue(value: Int): SurveyStatus {
                return values().firstOrNull { it.value == value } ?: NOT_STARTED
            }
        }
    }

    /**
     * True for both manual and automatic completion.
     */
    val isFinished: Boolean
            get() = status == SurveyStatus.FINISHED || status == SurveyStatus.AUTOCOMPLETE

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(templateId)
        dest.writeString(title)
        dest.writeString(org)
        dest.writeInt(documentVersion)
        dest.writeSerializable(documentDate)
        dest.writeSerializable(completedDate)
        dest.writeString(surveyId)
        // Writes the raw value rather than the getter's default, so a null status comes back null
        // rather than NOT_STARTED.
        dest.writeInt(statusValue?.value ?: -1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyShortDescription> = object : Parcelable.Creator<SurveyShortDescription> {
            override fun createFromParcel(source: Parcel): SurveyShortDescription = SurveyShortDescription(source)
            override fun newArray(size: Int): Array<SurveyShortDescription?> = arrayOfNulls(size)
        }
    }
}
