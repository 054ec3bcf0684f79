/*
 * Turns an ordered list of TaskSection milestones into MilestoneStep view states, and derives a
 * warning status for each step from its tasks. buildSteps walks the list once and carries the
 * previous step and two flags forward. Each step's flags therefore depend on the steps before it.
 * A step's nextUnlocked is filled in only when the following step is built. The status getter
 * recomputes from the milestone's tasks on every read and caches the result in statusValue, which
 * equals and hashCode also use.
 */
package io.pridevia.pridevia.domain.task

import io.pridevia.pridevia.domain.entities.user.User
import org.joda.time.DateTime
import org.joda.time.Days
import java.util.Objects

class MilestoneStep {
    var milestone: TaskSection? = null
    var isAccessible: Boolean = false
    var isEnabled: Boolean = false
    var isPreviousUnlocked: Boolean = false
    var nextUnlocked: Boolean = false
    var isCurrent: Boolean = false
    var isExpanded: Boolean = false
    var isFirst: Boolean = false
    var isLast: Boolean = false
    var isNoTasks: Boolean = false
    /**
     * Holds the result of the last status read, and stays null until status is first read.
     */
    private var statusValue: Task.TaskStatus? = null

    // ISSUE if any task has an issue; DUE_IN if a due task falls within five days
    val status: Task.TaskStatus?
        get() {
            // The DUE_IN pass runs after the ISSUE pass, so a task due soon overrides ISSUE.
            // statusValue is reset on each call, so it reflects the current tasks; it stays
            // null when nothing matches.
            statusValue = null
            if (milestone?.getTasks() != null) {
                for (task in milestone?.getTasks()!!) {
                    if (task.status == Task.TaskStatus.ISSUE) {
                        statusValue = Task.TaskStatus.ISSUE
                        break
                    }
                }
                for (task in milestone?.getTasks()!!) {
                    if (task.status == Task.TaskStatus.DUE_IN) {
                        val dueDate = task.dueDate
                        if (dueDate != null) {
                            val days = Days.daysBetween(DateTime.now().toLocalDate(), dueDate.toLocalDate())
                            // Counts calendar days from today. A task due in 4 days gives 4 and
                            // matches, one due in 5 gives 5 and does not, and an overdue task
                            // gives a negative count and matches.
                            if (days.days < 5) {
                                statusValue = Task.TaskStatus.DUE_IN
                                break
                            }
                        }
                    }
                }
            }
            return statusValue
        }

    /**
     * isEnabled takes no part in equality, matching hashCode.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MilestoneStep) return false

        if (isAccessible != o.isAccessible) return false
        if (isPreviousUnlocked != o.isPreviousUnlocked) return false
        if (nextUnlocked != o.nextUnlocked) return false
        if (isCurrent != o.isCurrent) return false
        if (isExpanded != o.isExpanded) return false
        if (isFirst != o.isFirst) return false
        if (isLast != o.isLast) return false
        if (isNoTasks != o.isNoTasks) return false
        // statusValue is compared as last cached, so the result can change after either side reads
        // status.
        return if (milestone != if (o.milestone != null) o.milestone else null) false else statusValue === o.statusValue
    }

    override fun hashCode(): Int {
        return Objects.hash(milestone, isAccessible, isPreviousUnlocked, nextUnlocked, isCurrent, isExpanded, isFirst, isLast, isNoTasks, statusValue)
    }

    companion object {

        /**
         * A task counts as pending unless it is COMPLETE or LENDER_REVIEWING, so an empty list
         * gives false. The milestone's task list must be non-null.
         */
        private fun hasPendingTasks(taskMilestone: TaskSection?): Boolean {
            val tasks = taskMilestone?.getTasks()

            for (task in tasks!!) {
                if (task.status != Task.TaskStatus.COMPLETE && task.status != Task.TaskStatus.LENDER_REVIEWING) {
                    return true
                }
            }

            return false
        }

        fun buildSteps(milestones: List<TaskSection>, currentUser: User?): List<MilestoneStep> {
            val milestoneSteps = ArrayList<MilestoneStep>()
            val count = milestones.size
            var prevStep: MilestoneStep? = null
            var currentStepIsFound = false
            var allPreviousClosed = false

            for (i in 0 until count) {
                val taskMilestone = milestones[i]
                val milestoneStep = MilestoneStep()

                milestoneStep.isFirst = i == 0
                milestoneStep.isLast = i == milestones.size - 1
                milestoneStep.milestone = taskMilestone
                milestoneStep.isNoTasks = taskMilestone.getTasks()!!.isEmpty()

                // With no current user, every milestone is treated as both closed and started.
                val closed = currentUser == null || taskMilestone.isClosed(currentUser)
                val accessible = currentUser == null || taskMilestone.hasStartedTasks()
                val pendingTasksInMilestone = hasPendingTasks(taskMilestone)
                // Only the first milestone with a pending task becomes current. For pending flags
                // false, true, true, only the second step is current, and a milestone without
                // pending tasks is never current.
                val isCurrent = !currentStepIsFound && pendingTasksInMilestone
                currentStepIsFound = currentStepIsFound || pendingTasksInMilestone

                milestoneStep.isCurrent = isCurrent
                // isAccessible takes the closed result, and isEnabled takes the started-tasks
                // result.
                milestoneStep.isAccessible = closed
                milestoneStep.isEnabled = accessible
                // The previous step's nextUnlocked is set here, once this step's flags are known,
                // so the last step keeps false.
                prevStep?.let { currentStep -> currentStep.nextUnlocked = closed || accessible }
                // allPreviousClosed holds only the immediately preceding step's closed-or-started
                // value, and it is false for the first step.
                milestoneStep.isPreviousUnlocked = allPreviousClosed
                milestoneStep.isExpanded = false

                milestoneSteps.add(milestoneStep)
                allPreviousClosed = closed || accessible
                prevStep = milestoneStep
            }

            return milestoneSteps
        }
    }
}
