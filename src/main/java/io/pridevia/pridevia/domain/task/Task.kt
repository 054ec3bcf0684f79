/*
 * Base model for a task, filled by Gson through its SerializedName keys and passed between Android
 * components as a Parcelable. writeToParcel writes the runtime class name and then the base
 * fields, and a subclass such as SmartFormTask appends its own fields after calling it. CREATOR
 * reads the class name back to choose which constructor rebuilds the object, and each constructor
 * reads fields in write order. Enum fields are stored in the Parcel by their int value, with -1
 * for null. Status, completion and survey state are open properties for subclasses to override,
 * while the approval and draft checks derive directly from approvalState and taskState.
 */
package io.pridevia.pridevia.domain.task

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.domain.entities.user.User
import org.joda.time.DateTime
import org.joda.time.Days

open class Task : Parcelable {
    @SerializedName("type")
    var taskType: TaskType? = TaskType.NONE
        protected set
    @SerializedName(value = "id", alternate = ["taskid"])
    var taskId: String? = null
        private set

    @SerializedName("responsibleUser")
    var responsibleUser: User? = null

    @SerializedName(value = "loanFolderId", alternate = ["bundleid"])
    var loanFolderId: String? = null

    @SerializedName(value = "title", alternate = ["description"])
    var title: String? = null

    @SerializedName("createdDate")
    var createdDate: DateTime? =null
        private set

    @SerializedName("milestoneId")
    var milestoneId: String? = null

    @SerializedName("error")
    var error: TaskError? = null
        private set

    @SerializedName("dueDate")
    var dueDate: DateTime? = null

    @SerializedName("isOnboardingTask")
    var isOnboardingTask: Boolean = false
        private set

    @SerializedName("isAuthorizationOptional_")
    var isAuthorizationOptional: Boolean = false

    @SerializedName("onboardingOrder")
    var onboardingOrder: Int = 0
        private set

    @SerializedName("taskState")
    var taskState: TaskState? = null

    @SerializedName("approvalState")
    var approvalState: ApprovalState? = null

    /**
     * A base Task always reports START; subclasses override this, and isCompleted and
     * MilestoneStep read it.
     */
    open val status: TaskStatus
        get() = TaskStatus.START

    open val isSurveyComplete: Boolean
        get() = false

    open val isCompleted: Boolean
        get() = status == Task.TaskStatus.COMPLETE || status == Task.TaskStatus.LENDER_REVIEWING

    val isAutomaticallyClosed: Boolean
        get() = approvalState == Task.ApprovalState.AUTOMATICALLY_CLOSED

    val isDraft: Boolean
        get() = taskState == Task.TaskState.DRAFT

    val isManuallyApproved: Boolean
        get() = approvalState == Task.ApprovalState.MANUALLY_APPROVED

    /**
     * Returns the responsible user's userId and requires responsibleUser to be non-null.
     */
    val responsibleUserName: String?
        get() = responsibleUser!!.userId

    /**
     * The int value is what the Parcel stores, and the SerializedName strings are what Gson maps.
     * NONE has no JSON name.
     */
    enum class TaskType constructor(val value: Int) {
        NONE(0),
        @SerializedName("SmartForm")
        SMART_FORM(1),
        @SerializedName("Document")
        DOCUMENT(2),
        @SerializedName("ExternalQuotes")
        EXTERNALQUOTES(3);

        val typeString: String?
            get() {
                when (this) {
                    SMART_FORM -> return "SmartForm"
                    DOCUMENT -> return "Document"
                    EXTERNALQUOTES-> return "ExternalQuotes"
                    NONE -> return ""
                }
                return null
            }

        companion object {

            /**
             * Searches the constants linearly; an unknown value such as 7 falls back to NONE.
             */
            fun fromValue(_value: Int): TaskType {
                for (type in TaskType.values()) {
                    if (type.value == _value) {
                        return type
                    }
                }
                return NONE
            }
        }
    }

    enum class TaskState constructor(val value: Int) {

        PUBLIC(0),
        DRAFT(1);

        val typeString: String
            get() {
                when (this) {
                    PUBLIC -> return "public"
                    DRAFT -> return "draft"
                }
                return "public"
            }

        companion object {

            /**
             * Unknown values fall back to PUBLIC.
             */
            fun fromValue(_value: Int): TaskState {
                for (state in TaskState.values()) {
                    if (state.value == _value) {
                        return state
                    }
                }
                return PUBLIC
            }
        }
    }

    enum class ApprovalState constructor(val value: Int)  {
        @SerializedName("unapproved")
        UNAPPROVED(0),
        @SerializedName("manuallyApproved")
        MANUALLY_APPROVED(1),
        @SerializedName("automaticallyClosed")
        AUTOMATICALLY_CLOSED(2);

        val stringValue: String
            get() {
                when (this) {
                    MANUALLY_APPROVED -> return "manuallyApproved"
                    AUTOMATICALLY_CLOSED -> return "automaticallyClosed"
                    UNAPPROVED -> return "unapproved"
                }
                return "unapproved"
            }

        companion object {

            /**
             * Unknown values fall back to UNAPPROVED.
             */
            fun fromValue(_value: Int): ApprovalState {
                for (state in ApprovalState.values()) {
                    if (state.value == _value) {
                        return state
                    }
                }
                return UNAPPROVED
            }
        }
    }

    enum class TaskStatus private constructor(val value: Int) {
        START(0),
        ISSUE(1),
        LENDER_REVIEWING(2),
        COMPLETE(3),
        IN_PROGRESS(4),
        DUE_IN(5);

        companion object
    }

    constructor() {
        this.taskType = TaskType.NONE
    }

    /**
     * Reads fields in the same order writeToParcel writes them, starting after the class name,
     * which CREATOR has already consumed. Subclasses call this first and then read their own
     * fields.
     */
    constructor(`in`: Parcel) {
        this.taskType = TaskType.NONE
        taskId = `in`.readString()
        val type = `in`.readInt()
        // -1 means the task type was null when written, and any other unknown value maps to NONE.
        taskType = if (type == -1) null else TaskType.fromValue(type)
        responsibleUser = `in`.readParcelable<User>(User::class.java.classLoader)
        loanFolderId = `in`.readString()
        title = `in`.readString()
        createdDate = `in`.readSerializable() as DateTime?
        milestoneId = `in`.readString()
        error = `in`.readParcelable<TaskError>(TaskError::class.java.classLoader)
        dueDate = `in`.readSerializable() as DateTime?
        isOnboardingTask = `in`.readByte().toInt() != 0
        isAuthorizationOptional = `in`.readByte().toInt() != 0
        onboardingOrder = `in`.readInt()
        val state = `in`.readInt()
        taskState = if (state == -1) null else TaskState.fromValue(state)
        val approval = `in`.readInt()
        approvalState = if (approval == -1) null else ApprovalState.fromValue(approval)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Identity rests on taskId alone: both ids must be non-null and equal, so a task without an id
     * never equals another task.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Task) {
            val tId = other.taskId
            val thisId = this.taskId
            return thisId != null && tId != null && thisId == tId
        }
        return false
    }

    override fun hashCode(): Int {
        // Tasks without an id all hash to 0, consistent with equals using only taskId.
        return if (taskId != null) taskId!!.hashCode() else 0
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The runtime class name goes first so that Task.CREATOR can pick the subclass to rebuild.
        dest.writeString(this.javaClass.getName())
        dest.writeString(taskId)
        dest.writeInt(if (taskType == null) -1 else taskType!!.value)
        dest.writeParcelable(responsibleUser, flags)
        dest.writeString(loanFolderId)
        dest.writeString(title)
        dest.writeSerializable(createdDate)
        dest.writeString(milestoneId)
        dest.writeParcelable(error, flags)
        dest.writeSerializable(dueDate)
        dest.writeByte((if (isOnboardingTask) 1 else 0).toByte())
        dest.writeByte((if (isAuthorizationOptional) 1 else 0).toByte())
        dest.writeInt(onboardingOrder)
        dest.writeInt(if (taskState == null) -1 else taskState!!.value)
        dest.writeInt(if (approvalState == null) -1 else approvalState!!.value)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Task> = object : Parcelable.Creator<Task> {
            override fun createFromParcel(`in`: Parcel): Task {
                val className = `in`.readString()
                // A class name not listed here, including Task's own, falls through to a plain
                // Task.
                return if (className == DocumentTask::class.java.getName()) {
                    DocumentTask(`in`)
                } else if (className == SmartFormTask::class.java.getName()) {
                    SmartFormTask(`in`)
                } else if (className == ExternalQuotesTask::class.java.name){
                    ExternalQuotesTask(`in`)
                } else {
                    Task(`in`)
                }
            }

            override fun newArray(size: Int): Array<Task?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Gives whole days from today to the due date, ignoring time of day. A task due tomorrow
         * gives 1, one due yesterday gives -1, and a task with no due date gives 0.
         */
        fun daysUntilDue(task: Task): Int {
            val dueDate = task.dueDate
            return if (dueDate ==null) {
                0
            } else {
                Days.daysBetween(DateTime.now().toLocalDate(), dueDate.toLocalDate()).days
            }
        }
    }
}
