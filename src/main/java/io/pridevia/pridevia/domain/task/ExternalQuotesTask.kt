/*
 * A Task subtype carrying an image string and a list of external quote buttons. Its status has
 * only three outcomes. It is COMPLETE when the task is manually approved, complete or
 * automatically closed, ISSUE when an error is set, and IN_PROGRESS otherwise. Parcelling appends
 * the buttons and then the image after the superclass fields, and the parcel constructor reads
 * them back in that order.
 */
package io.pridevia.pridevia.domain.task

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.domain.task.Task.TaskStatus
import io.pridevia.pridevia.domain.task.Task.TaskType

class ExternalQuotesTask : Task, Parcelable {

    @SerializedName("image") private var image: String? = null
    @SerializedName("buttons") private var buttons: ArrayList<ExternalQuoteButton>? = null

    /**
     * Gson skips transient fields, so this value never comes from JSON; toString is the only code
     * here that reads it.
     */
    @Transient private var type: TaskType? = TaskType.EXTERNALQUOTES

    companion object ExternalQuotesTaskCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalQuotesTask> = object : Parcelable.Creator<ExternalQuotesTask> {
            override fun createFromParcel(parcel: Parcel): ExternalQuotesTask {
                // Skip the leading type string
                parcel.readString()
                return ExternalQuotesTask(parcel)
            }
            override fun newArray(size: Int): Array<ExternalQuotesTask?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor() : super()

    override val status: TaskStatus get() {
        if (isManuallyApproved || isSurveyComplete || isAutomaticallyClosed) return TaskStatus.COMPLETE

        if (error != null) return TaskStatus.ISSUE

        return TaskStatus.IN_PROGRESS
    }

    override fun toString(): String {
        return "DocumentTask{" +
                "type_=" + this.type +
                '}'
    }

    fun getButtons(): ArrayList<ExternalQuoteButton>? {
        return buttons
    }

    fun getImage(): String? {
        return image
    }

    /**
     * status here never returns LENDER_REVIEWING, so only COMPLETE makes this true.
     */
    override val isCompleted: Boolean get() {
        return status == TaskStatus.COMPLETE || status == TaskStatus.LENDER_REVIEWING
    }

    /**
     * Buttons are written before the image, and the parcel constructor reads them in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(buttons)
        dest.writeString(image)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // A null buttons list reads back null.
        buttons = parcel.createTypedArrayList(ExternalQuoteButton.CREATOR)
        image = parcel.readString()
    }
}
