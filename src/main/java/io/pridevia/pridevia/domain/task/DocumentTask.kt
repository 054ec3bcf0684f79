/*
 * A Task subtype for document uploads whose status is derived from its DocumentStats counts.
 * status checks its cases in a fixed order. With no stats it returns ISSUE, and manual approval,
 * completion or automatic closing return COMPLETE. After that come an error, enough submitted
 * files, a due date and any progress, with START as the fallback. isCompleted counts both COMPLETE
 * and LENDER_REVIEWING as done. Parcelling appends the stats after the fields the Task superclass
 * writes.
 */
package io.pridevia.pridevia.domain.task

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.domain.task.Task.TaskStatus
import io.pridevia.pridevia.domain.task.Task.TaskType

class DocumentTask : Task, Parcelable {
    @SerializedName("document")
    private var document: DocumentStats? = null

    companion object DocumentTaskCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentTask> = object : Parcelable.Creator<DocumentTask> {
            override fun createFromParcel(parcel: Parcel): DocumentTask {
                // Skip the leading type string
                parcel.readString()
                return DocumentTask(parcel)
            }

            override fun newArray(size: Int): Array<DocumentTask?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Throws when document is null; otherwise adds one to the initial-state count, so 2 becomes 3.
     */
    fun incrementInitialStateFiles() {
        this.document!!.setInitialStateFiles(this.document!!.getInitialStateFiles() + 1)
    }

    fun setDocument(doc: DocumentStats?) {
        this.document = doc
    }

    fun getDocument(): DocumentStats? {
        return this.document
    }

    /**
     * Only this constructor sets taskType; the parcel constructor leaves it to whatever
     * super(parcel) reads.
     */
    constructor() : super() {
        taskType = TaskType.DOCUMENT
    }

    /**
     * With filesNeeded 3 and approved 3 this is true when initial is 0, and false when initial is
     * 1. It throws on a null document, but status returns before reaching it in that case.
     */
    override val isSurveyComplete: Boolean get() {
        return this.document!!.getFilesNeeded() <= this.document!!.getApprovedStateFiles() && this.document!!.getInitialStateFiles() <= 0
    }

    override val status: TaskStatus get() {
        val tempDocument = this.document ?: return TaskStatus.ISSUE

        if (isManuallyApproved || isSurveyComplete || isAutomaticallyClosed) return TaskStatus.COMPLETE

        // The order of checks matters. With needed 3, initial 1, approved 2, no error and a due
        // date set, the result is LENDER_REVIEWING, because the file-sum check runs before the
        // due-date check.
        if (error != null) {
            return TaskStatus.ISSUE
        } else if (tempDocument.getStateFileTotal() >= tempDocument.getFilesNeeded()) return TaskStatus.LENDER_REVIEWING
        else if (dueDate != null) {
            return TaskStatus.DUE_IN
        } else if (tempDocument.getAccountsLinked() > 0 || tempDocument.getStateFileTotal() > 0) return TaskStatus.IN_PROGRESS
        else return TaskStatus.START
    }

    override fun toString(): String {
        return "DocumentTask{" +
                "document_=" + document +
                ", type_=" + taskType +
                '}'
    }

    override val isCompleted: Boolean get() {
        return status == TaskStatus.COMPLETE || status == TaskStatus.LENDER_REVIEWING
    }

    /**
     * The superclass fields come first and the stats follow; the parcel constructor reads them in
     * the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(this.document, flags)
    }

    constructor(parcel: Parcel) : super(parcel) {
        document = parcel.readParcelable(DocumentStats::class.java.getClassLoader())
    }
}
