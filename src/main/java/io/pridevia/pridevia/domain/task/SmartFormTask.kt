/*
 * A Task subtype for a survey-based form, whose status comes from its survey, approval state,
 * error and due date. It extends Task's Parcel format by appending the survey after the base
 * fields. Its own CREATOR consumes the leading class name that Task.writeToParcel writes.
 */
package io.pridevia.pridevia.domain.task

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.data.models.survey.SurveyShortDescription

class SmartFormTask : Task, Parcelable {
    @SerializedName("survey")
    var survey: SurveyShortDescription? = null

    /**
     * The checks run in order. A missing survey or any error gives ISSUE. An unfinished task that
     * is neither manually approved nor automatically closed gives DUE_IN when it has a due date,
     * START when the survey is NOT_STARTED, and IN_PROGRESS otherwise. Anything else is COMPLETE,
     * and LENDER_REVIEWING is never returned here.
     */
    override val status: Task.TaskStatus
        get() {
            if (survey == null) {
                return Task.TaskStatus.ISSUE
            } else if (error != null) {
                return Task.TaskStatus.ISSUE
            } else if (!this.isManuallyApproved && !isSurveyComplete && !isAutomaticallyClosed) {
                if (dueDate != null) {
                    return Task.TaskStatus.DUE_IN
                } else if (survey!!.status == SurveyShortDescription.SurveyStatus.NOT_STARTED) {
                    return Task.TaskStatus.START
                }
                return Task.TaskStatus.IN_PROGRESS
            } else {
                return Task.TaskStatus.COMPLETE
            }
        }

    /**
     * Requires a non-null survey; status checks survey for null before it reaches this property.
     */
    override val isSurveyComplete: Boolean
        get() = this.survey!!.isFinished

    override val isCompleted: Boolean
        get() = status == Task.TaskStatus.COMPLETE || status == Task.TaskStatus.LENDER_REVIEWING


    constructor() : super() {
        this.taskType = Task.TaskType.SMART_FORM
    }

    constructor(`in`: Parcel) : super(`in`) {
        this.survey = `in`.readParcelable(SurveyShortDescription::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(this.survey, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SmartFormTask{" +
                "type_=" + this.taskType +
                ", survey_=" + this.survey +
                '}'.toString()
    }

    companion object {

        val CREATOR: Parcelable.Creator<SmartFormTask> = object : Parcelable.Creator<SmartFormTask> {
            override fun createFromParcel(source: Parcel): SmartFormTask {
                // Discards the class name that Task.writeToParcel wrote first, so that the
                // constructor starts reading at the task id.
                source.readString()
                return SmartFormTask(source)
            }

            override fun newArray(size: Int): Array<SmartFormTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
