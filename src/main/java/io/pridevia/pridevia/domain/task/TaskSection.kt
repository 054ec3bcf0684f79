/*
 * Holds a named, ordered group of tasks with an open or closed status and a completion date,
 * filled by Gson and passed around as a Parcelable. equals and hashCode use the id, name,
 * description, order, completion date and status, but not the task list, so two sections with
 * different tasks can still be equal. hasStartedTasks and getStatusForUser scan the task list,
 * which must be non-null before either is called. getStatusForUser reports at most one alert for a
 * user, and an ISSUE on one of their non-draft tasks wins over a DUE_IN one.
 */
package io.pridevia.pridevia.domain.task

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.domain.task.Task.TaskState
import io.pridevia.pridevia.domain.task.Task.TaskStatus
import io.pridevia.pridevia.domain.entities.user.User
import java.util.Objects
import org.joda.time.DateTime

class TaskSection() : Parcelable {
    @SerializedName("id")
    private var id: String? = null
    @SerializedName("name")
    private var name: String? = null
    @SerializedName("description")
    private var description: String? = null
    @SerializedName("order")
    private var order: Int = 0
    @SerializedName("completionDate")
    private var completionDate: DateTime? = null
    @SerializedName("status")
    private var status: TaskSectionStatus? = null
    @SerializedName("tasks")
    private var tasks: List<Task>? = null

    /**
     * Leaves description, order, completionDate and status at their defaults: null, 0, null, null.
     */
    constructor(id: String?, name: String?, tasks: List<Task>?): this() {
        this.id = id
        this.name = name
        this.tasks = tasks
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun getId(): String? {
        return this.id
    }

    fun getName(): String? {
        return this.name
    }

    fun getOrder(): Int {
        return this.order
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TaskSection) {
            return false
        }
        if (this.order != other.order || this.id != other.id || this.name != other.name || this.description != other.description) {
            return false
        }
        if (this.completionDate != other.completionDate) {
            return false
        }
        return this.status == other.status
    }

    fun getStatus(): TaskSectionStatus? {
        return this.status
    }

    fun getTasks(): List<Task>? {
        return this.tasks
    }

    /**
     * Hashes the same six fields that equals compares, so equal sections get equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(this.id, this.name, this.description, this.order, this.completionDate, this.status)
    }

    /**
     * Returns true for the first task that is COMPLETE, LENDER_REVIEWING or IN_PROGRESS. An empty
     * list gives false, and a null list throws.
     */
    fun hasStartedTasks(): Boolean {
        for (task in tasks!!) {
            if (task.status == TaskStatus.COMPLETE || task.status == TaskStatus.LENDER_REVIEWING || task.status == TaskStatus.IN_PROGRESS) {
                return true
            }
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.name)
        dest.writeString(this.description)
        dest.writeInt(this.order)
        // The DateTime travels by Java serialization; a null date is written as null and
        // readSerializable returns null for it.
        dest.writeSerializable(this.completionDate)
        // -1 marks a null status; the enum codes are 0 and 1.
        dest.writeInt(if (this.status == null) -1 else this.status!!.value)
        dest.writeTypedList(this.tasks)
    }

    /**
     * Reads back in the order writeToParcel wrote: id, name, description, order, date, status
     * code, tasks.
     */
    protected constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        description = parcel.readString()
        order = parcel.readInt()
        completionDate = parcel.readSerializable() as DateTime?
        val numStatus = parcel.readInt()
        status = if (numStatus != -1) {
            TaskSectionStatus.fromValue(numStatus)
        } else {
            null
        }
        // A null tasks list reads back null.
        tasks = parcel.createTypedArrayList(Task.CREATOR)
    }

    companion object TaskSectionCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskSection> = object : Parcelable.Creator<TaskSection> {
            override fun createFromParcel(source: Parcel): TaskSection = TaskSection(source)
            override fun newArray(size: Int): Array<TaskSection?> = arrayOfNulls(size)

        }
    }

    fun getCompletionDate(): DateTime? {
        return this.completionDate
    }

    fun getDescription(): String? {
        return this.description
    }

    fun setCompletionDate(completionDate: DateTime?) {
        this.completionDate = completionDate
    }

    /**
     * The result depends only on the section status; the user argument does not affect it.
     */
    fun isClosed(user: User?): Boolean {
        return this.status == TaskSectionStatus.CLOSED
    }

    fun setStatus(status: TaskSectionStatus?) {
        this.status = status
    }

    fun setTasks(tasks: List<Task>?) {
        this.tasks = tasks
    }

    /**
     * The ISSUE pass runs over every task before any DUE_IN check. Take an ISSUE task owned by
     * another user and a DUE_IN task owned by this user with 3 days left: the result is DUE_IN.
     * With 5 days left it is null.
     */
    fun getStatusForUser(user: User): TaskStatus? {
        for (task in tasks!!) {
            if (task.taskState == TaskState.DRAFT) {
                continue
            }

            // If any task has an ISSUE
            if (task.status != TaskStatus.ISSUE) {
                continue
            }

            // Check if the task is for a responsible user
            val potentialResponsibleUser = task.responsibleUser
            // The safe call gives null for a task with no responsible user, which matches only a
            // user whose userId is also null.
            if (potentialResponsibleUser?.userId == user.userId) {
                return TaskStatus.ISSUE
            }
        }

        for (task in tasks!!) {
            if (task.taskState == TaskState.DRAFT) {
                continue
            }

            if (task.status != TaskStatus.DUE_IN) {
                continue
            }

            val potentialResponsibleUser = task.responsibleUser
            // Only tasks due in fewer than five days count, so a task with 4 days left qualifies
            // and one with 5 does not.
            if (potentialResponsibleUser?.userId == user.userId && Task.daysUntilDue(task) < 5) {
                return TaskStatus.DUE_IN
            }
        }

        return null
    }


    enum class TaskSectionStatus private constructor(val value: Int) {
        @SerializedName("open")
        OPEN(0),
        @SerializedName("closed")
        CLOSED(1);

        companion object {
            /**
             * An unknown code falls back to OPEN, so 9 gives OPEN.
             */
            fun fromValue(value: Int): TaskSectionStatus {
                for (type in values()) {
                    if (type.value == value) {
                        return type
                    }
                }
                return OPEN
            }
        }
    }
}
