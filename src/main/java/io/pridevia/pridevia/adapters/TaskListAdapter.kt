/*
 * Feeds a swipeable RecyclerView from one flat list of rows: an optional add-new header, one row
 * per milestone and, under each expanded milestone, an optional closed-milestone or
 * empty-milestone row followed by that milestone's tasks. setMilestones or setTaskFilter rebuilds
 * this list from TaskSection data and then expands the current milestone. Clicks on a milestone
 * row call insertTaskRows or collapseMilestone, which add rows to items or remove them and send
 * range notifications. getItemViewType picks a row type from each item's class, and
 * onCreateViewHolder and onBindViewHolder turn that type into a holder; every holder event goes
 * through internalListener to the caller's listener. setMilestones must run before the task,
 * filter and opened-item methods, because they dereference milestones with !!.
 */
package io.pridevia.pridevia.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.daimajia.swipe.util.Attributes
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.binding.ClosedMilestoneItemBinding
import io.pridevia.pridevia.binding.EmptyMilestoneItemBinding
import io.pridevia.pridevia.binding.TaskExternalQuoteBinding
import io.pridevia.pridevia.binding.TaskGroupItemBinding
import io.pridevia.pridevia.binding.TaskItemBinding
import io.pridevia.pridevia.binding.AddNewTaskItemBinding
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.ExternalQuotesTask
import io.pridevia.pridevia.domain.task.MilestoneStep
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.adapter.BindingViewHolder
import io.pridevia.pridevia.adapter.ClosedMilestoneViewHolder
import io.pridevia.pridevia.adapter.MilestoneViewHolder
import io.pridevia.pridevia.adapter.TaskViewHolder
import io.pridevia.pridevia.adapter.ExternalQuoteTaskViewHolder
import org.joda.time.DateTime
import java.util.ArrayList
import java.util.Objects

class TaskListAdapter : RecyclerSwipeAdapter<RecyclerView.ViewHolder>() {
    /**
     * Steps built by setMilestones and rebuilt by setTaskFilter; null until setMilestones runs,
     * and the methods that use it dereference it with !!.
     */
    private var milestones: MutableList<MilestoneStep>? = null
    /**
     * User whose tasks buildMilestoneList keeps: its userId is compared with each task's
     * responsibleUserName, and buildSteps also receives it.
     */
    private var taskFilter: User? = null
    private var listener: OnTaskActionListener? = null
    /**
     * Run by the add-new row on a click on its item layout, and only while that row is enabled;
     * disabledAction below is run the same way by the template button.
     */
    private var enabledAction: Runnable? = null
    private var disabledAction: Runnable? = null
    /**
     * First step whose isCurrent is set, found by findExpandedMilestone; its rows are inserted
     * automatically after each rebuild.
     */
    private var expandedMilestone: MilestoneStep? = null
    /**
     * Together with editable, this picks the enabled or disabled header marker; it is also passed
     * to each document or smart-form task holder.
     */
    private var addNewTaskEnabled = true
    private var editable = true

    /**
     * Holders keep this fixed object, and each call reads listener at the moment of the event, so
     * a later setListener takes effect without rebinding; while listener is null, events are
     * dropped.
     */
    private val internalListener = object : OnTaskActionListener {
        override fun onTaskClicked(task: Task?, taskIndex: Int) {
            listener?.onTaskClicked(task, taskIndex)
        }

        override fun onTaskAction(task: Task?, actionType: Int) {
            listener?.onTaskAction(task, actionType)
        }

        override fun onTaskLongClicked(task: Task?, actionType: Int) {
            listener?.onTaskLongClicked(task, actionType)
        }

        override fun onAddNewTask() {
            listener?.onAddNewTask()
        }

        override fun onOpenMilestone(milestoneId: String?) {
            listener?.onOpenMilestone(milestoneId)
        }

        override fun onMilestoneSelected(milestonePosition: Int) {
            listener?.onMilestoneSelected(milestonePosition)
        }

        override fun onMilestoneClicked(milestoneId: String?) {
            listener?.onMilestoneClicked(milestoneId)
        }
    }

    /**
     * Raw sections from the last setMilestones call; buildMilestoneList copies and filters them.
     */
    private var milestoneModels: List<TaskSection> = ArrayList()

    /**
     * Rows in display order, each a marker string, MilestoneStep, Task, ClosedMilestoneDescription
     * or EmptyMilestone; every position passed to a notify call is an index into this list.
     */
    private var items = mutableListOf<Any>()

    override fun getItemCount(): Int = items.size

    /**
     * Stable ids are turned on in init, so a row's id is whatever its hashCode gives; for the two
     * nested row classes that hash includes subtitle or id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    init {
        // Single mode lets the swipe manager keep at most one row's swipe layout open.
        setMode(Attributes.Mode.Single)
        setHasStableIds(true)
    }

    /**
     * A String counts as the add-new row only if it is one of the two markers, and a Task maps by
     * its taskType; anything else becomes UNKNOWN and is logged.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val result =
            if (item is String && (item == ADD_NEW_TASK_ITEM_ENABLED || item == ADD_NEW_TASK_ITEM_DISABLED)) {
                ViewType.ADD_NEW
            } else if (item is MilestoneStep) {
                ViewType.MILESTONE
            } else if (item is Task) {
                val task = item
                if (task.taskType === Task.TaskType.DOCUMENT) {
                    ViewType.DOCUMENT_TASK
                } else if (task.taskType === Task.TaskType.SMART_FORM) {
                    ViewType.SMART_FORM_TASK
                } else if (task.taskType === Task.TaskType.EXTERNALQUOTES) {
                    ViewType.EXTERNAL_Quote_Task
                } else {
                    ViewType.UNKNOWN
                }

            } else if (item is ClosedMilestoneDescription) {
                ViewType.CLOSED_MILESTONE
            } else if (item is EmptyMilestone) {
                ViewType.NO_TASKS
            } else {
                ViewType.UNKNOWN
            }

        if (result == ViewType.UNKNOWN) {
            XLog.tag(TAG).e("getItemViewType::unknown type of item")
        }

        return result
    }

    /**
     * Each holder is cast to the class that onCreateViewHolder built for the same type; NO_TASKS
     * and UNKNOWN rows get no binding here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.ADD_NEW -> {
                // The marker string itself carries the state, so the rows rebuilt by setMilestones
                // or setTaskFilter show the new flags.
                val enabled: Boolean =
                    ADD_NEW_TASK_ITEM_ENABLED == items[position] as String
                val viewHolder = holder as AddNewTaskViewHolder
                viewHolder.bindEnabled(enabled)
            }
            ViewType.MILESTONE -> {
                val milestoneViewHolder = holder as MilestoneViewHolder
                val milestone = items[position] as MilestoneStep
                milestoneViewHolder.bind(milestone)
                // Toggles the milestone: an expanded one has its rows removed, and a collapsed one
                // has them inserted right after it.
                milestoneViewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (milestone.isExpanded) {
                            collapseMilestone(milestone)
                        } else {
                            insertTaskRows(milestone)
                        }
                    }
                })
                // Milestone rows forward only onOpenMilestone; the other events are dropped.
                milestoneViewHolder.setListener(object : OnTaskActionListener {
                    override fun onOpenMilestone(milestoneId: String?) {
                        internalListener.onOpenMilestone(milestoneId)
                    }

                    override fun onAddNewTask() {}

                    override fun onTaskAction(task: Task?, actionType: Int) {}

                    override fun onTaskClicked(task: Task?, taskIndex: Int) {}
                    override fun onMilestoneSelected(milestonePosition: Int) {}

                    override fun onMilestoneClicked(milestoneId: String?) {}

                    override fun onTaskLongClicked(task: Task?, actionType: Int) {}
                })
            }
            ViewType.DOCUMENT_TASK, ViewType.SMART_FORM_TASK -> {
                val taskViewHolder = holder as TaskViewHolder
                val task = items[position] as Task
                // isLastInGroup(position + 1) asks whether the following row ends the group; for
                // example, tasks at rows 3 and 4 followed by a milestone at row 5 make row 4 the
                // last.
                taskViewHolder.bind(task, position, isLastInGroup(position + 1), addNewTaskEnabled)
                // Registers the row with the swipe manager so that its open or closed state
                // follows its position.
                mItemManger.bind(holder.itemView, position)
                taskViewHolder.setListener(internalListener)
            }
            ViewType.CLOSED_MILESTONE -> {
                val viewHolder = holder as ClosedMilestoneViewHolder
                val msg = items[position] as ClosedMilestoneDescription
                viewHolder.bind(msg)
                // Tapping the closed-milestone row calls collapseExpandedMilestone, which
                // re-expands and selects the current milestone rather than collapsing anything.
                viewHolder.setListener(object : ClosedMilestoneViewHolder.ClosedMilestoneClickListener {
                    override fun onMilestoneClick() {
                        collapseExpandedMilestone()
                    }
                })
            }
            ViewType.EXTERNAL_Quote_Task -> {
                val quoteHolder = holder as ExternalQuoteTaskViewHolder
                val task = items[position] as ExternalQuotesTask
                quoteHolder.bind(
                    task,
                    position,
                    isLastInGroup(position + 1)
                )
                quoteHolder.setListener(internalListener)
            }
        }
    }

    /**
     * Each type gets a freshly inflated binding; an unrecognised type falls back to the add-new
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder = when (viewType) {
            ViewType.ADD_NEW -> {
                val binding = AddNewTaskItemBinding.inflate(LayoutInflater.from(parent.context))
                AddNewTaskViewHolder(binding)
            }
            ViewType.MILESTONE -> {
                val binding = TaskGroupItemBinding.inflate(LayoutInflater.from(parent.context))
                MilestoneViewHolder(binding)
            }
            ViewType.DOCUMENT_TASK, ViewType.SMART_FORM_TASK -> {
                val binding = TaskItemBinding.inflate(LayoutInflater.from(parent.context))
                TaskViewHolder(binding)
            }
            ViewType.NO_TASKS -> {
                val binding = EmptyMilestoneItemBinding.inflate(LayoutInflater.from(parent.context))
                BindingViewHolder(binding)
            }
            ViewType.CLOSED_MILESTONE -> {
                val binding =
                    ClosedMilestoneItemBinding.inflate(LayoutInflater.from(parent.context))
                ClosedMilestoneViewHolder(binding)
            }
            ViewType.EXTERNAL_Quote_Task -> {
                val binding =
                    TaskExternalQuoteBinding.inflate(LayoutInflater.from(parent.context))
                ExternalQuoteTaskViewHolder(binding)
            }
            else -> {
                val binding = AddNewTaskItemBinding.inflate(LayoutInflater.from(parent.context))
                AddNewTaskViewHolder(binding)
            }
        }

        return viewHolder
    }

    /**
     * Re-expands the current milestone if its rows are hidden, then reports the milestone's row
     * index through onMilestoneSelected; it does nothing when no step is current.
     */
    private fun collapseExpandedMilestone() {
        if (expandedMilestone != null) {
            if (expandedMilestone!!.isExpanded.not()) {
                insertTaskRows(expandedMilestone!!)
            }
            internalListener.onMilestoneSelected(items.indexOf(expandedMilestone!!))
        }
    }

    /**
     * Copies each section's name, id, status and completion date into a new TaskSection and keeps
     * only the tasks assigned to taskFilter's userId, dropping drafts unless
     * AppConfig.canSeeDraftTasks(). Example: from three tasks, one for another user and one a
     * draft the user may not see, one task is kept. taskFilter must be non-null whenever a section
     * has tasks.
     */
    private fun buildMilestoneList(): List<MilestoneStep> {
        val filteredMilestones: MutableList<TaskSection> = ArrayList()
        val size = milestoneModels.size
        for (i in 0 until size) {
            val source = milestoneModels[i]
            val target = TaskSection()
            target.setName(source.getName())
            target.setId(source.getId())
            target.setStatus(source.getStatus())
            target.setCompletionDate(source.getCompletionDate())
            val tasks: MutableList<Task> = ArrayList()
            for (task: Task in source.getTasks()!!) {
                if (taskFilter!!.userId == task.responsibleUserName && (AppConfig.canSeeDraftTasks() || task.isDraft.not())) {
                    tasks.add(task)
                }
            }
            target.setTasks(tasks)
            filteredMilestones.add(target)
        }
        val models: List<MilestoneStep> =
            MilestoneStep.buildSteps(
                filteredMilestones,
                taskFilter
            )

        // Only the final step is flagged isLast; an empty list is left as it is.
        if (models.isNotEmpty()) {
            models[models.size - 1].isLast = true
        }

        // Also refreshes expandedMilestone as a side effect, so callers read that field after this
        // returns.
        expandedMilestone = findExpandedMilestone(models)

        return models
    }

    /**
     * Replaces all rows: the header first (lender mode only), then one row per step, then the
     * current milestone's rows via insertTaskRows. notifyDataSetChanged comes before that
     * insertion so that the range notification applies to the new list. A null list is treated as
     * empty.
     */
    @Synchronized
    fun setMilestones(milestones: List<TaskSection>?, addNew: Boolean, editableFlag: Boolean) {
        milestoneModels = milestones ?: ArrayList()
        addNewTaskEnabled = addNew
        editable = editableFlag
        // Here the steps come from the unfiltered sections, with taskFilter passed only to
        // buildSteps; the cast needs buildSteps to return a mutable list.
        this.milestones =
            MilestoneStep.buildSteps(milestoneModels, taskFilter) as MutableList<MilestoneStep>
        expandedMilestone = findExpandedMilestone(this.milestones)
        items = ArrayList()
        if (AppConfig.getUserMode() === AppConfig.UserMode.MODE_LENDER) {
            items.add(
                if (addNewTaskEnabled && editable) {
                    ADD_NEW_TASK_ITEM_ENABLED
                } else {
                    ADD_NEW_TASK_ITEM_DISABLED
                }
            )
        }

        items.addAll(this.milestones!!)
        notifyDataSetChanged()
        if (expandedMilestone != null) {
            insertTaskRows(expandedMilestone!!)
        }
    }

    /**
     * Updates the adapter's own copy of each task with the same taskId, using the given task only
     * as the source of state and files.
     */
    fun setTaskApproved(task: Task, approved: Boolean) {
        for (model in milestones!!) {
            val milestone = model.milestone
            for (candidate in milestone!!.getTasks()!!) {
                if (task.taskId.equals(candidate.taskId)) {
                    applyApproval(candidate, task, approved)
                }
            }
        }
    }

    /**
     * Returns the first step with isCurrent set, or null when there is none; the list itself must
     * not be null.
     */
    private fun findExpandedMilestone(milestones: List<MilestoneStep>?): MilestoneStep? {
        for (model in milestones!!) {
            if (model.isCurrent) {
                return model
            }
        }
        return null
    }

    /**
     * approved sets MANUALLY_APPROVED; otherwise the state is reset to UNAPPROVED only if the
     * source was MANUALLY_APPROVED, and any other state is kept. For document tasks that have
     * documents on both sides, the approved, initial and rejected file lists are copied across.
     */
    private fun applyApproval(target: Task, source: Task, approved: Boolean) {
        if (approved) {
            target.approvalState = Task.ApprovalState.MANUALLY_APPROVED
        } else if (source.approvalState === Task.ApprovalState.MANUALLY_APPROVED) {
            target.approvalState = Task.ApprovalState.UNAPPROVED
        }
        if (target is DocumentTask && source is DocumentTask) {
            val targetDocument = target.getDocument()
            val sourceDocument = source.getDocument()
            if (targetDocument != null && sourceDocument != null) {
                targetDocument.setApprovedStateFiles(sourceDocument.getApprovedStateFiles())
                targetDocument.setInitialStateFiles(sourceDocument.getInitialStateFiles())
                targetDocument.setRejectedStateFiles(sourceDocument.getRejectedStateFiles())
            }
        }
        // The row is looked up by the target object, which is in items only while its milestone is
        // expanded.
        val itemPosition = items.indexOf(target)
        notifyItemChanged(itemPosition)
        mItemManger.closeItem(itemPosition)
    }

    fun setDisabledAction(disabledAction: Runnable?) {
        this.disabledAction = disabledAction
    }

    /**
     * True past the end of items, or when the row at position is not a task, no-tasks or
     * closed-milestone row; a milestone, add-new or unknown row therefore starts the next group.
     */
    private fun isLastInGroup(position: Int): Boolean {
        val type = if (position < items.size) getItemViewType(position) else -1
        return if (position < items.size) {
            type != ViewType.DOCUMENT_TASK && type != ViewType.SMART_FORM_TASK && type != ViewType.NO_TASKS && type != ViewType.CLOSED_MILESTONE && type != ViewType.EXTERNAL_Quote_Task
        } else {
            true
        }
    }

    /**
     * Inserts a milestone's rows directly after it: a closed-description row if the step is
     * accessible, or an empty-milestone row if it has no tasks, then its tasks in order. Example:
     * an accessible milestone at row 2 with three tasks gives rows 3 to 6 and
     * notifyItemRangeInserted(3, 4). The click handler and setOpenedItems check isExpanded first,
     * because a second call would insert the rows again.
     */
    private fun insertTaskRows(model: MilestoneStep) {
        val milestoneIndex = items.indexOf(model)
        var insertIndex = milestoneIndex + 1
        // Computed before inserting, so it means the milestone was the last row; in that case
        // onAddNewTask is sent after the insertion.
        val needsAddNewHeader = milestoneIndex == items.size - 1
        var insertedCount: Int = if (model.isAccessible) {
            items.add(insertIndex++, ClosedMilestoneDescription.create(model.milestone!!))
            1
        } else {
            if (model.isNoTasks) {
                // insertIndex is not advanced here, so any tasks added below land before this row.
                items.add(insertIndex, EmptyMilestone.create(model.milestone!!))
                1
            } else {
                0
            }
        }

        for (task: Task in model.milestone!!.getTasks()!!) {
            items.add(insertIndex++, task)
            insertedCount++
        }
        // Marked expanded only once the rows exist, and the milestone row is rebound so that it
        // can show its new state.
        model.isExpanded = true
        notifyItemChanged(milestoneIndex)
        notifyItemRangeInserted(milestoneIndex + 1, insertedCount)
        if (needsAddNewHeader) {
            internalListener.onAddNewTask()
        }
    }

    /**
     * Sets title and state on the adapter's copy of each task with the same taskId and rebinds
     * that task's row.
     */
    fun updateTaskStatus(task: Task, title: String?, state: Task.TaskState?) {
        for (model in milestones!!) {
            for (candidate in model.milestone!!.getTasks()!!) {
                if (task.taskId.equals(candidate!!.taskId)) {
                    candidate.title = title
                    candidate.taskState = state
                    val indexOfTask = items.indexOf(candidate)
                    notifyItemChanged(indexOfTask)
                    if (!mItemManger.isOpen(indexOfTask)) {
                        mItemManger.closeItem(indexOfTask)
                    }
                }
            }
        }
    }

    /**
     * Ids of the expanded milestones, read under the adapter lock; setOpenedItems takes such a
     * list to restore expansion.
     */
    val openedItems: List<String>
        get() = synchronized(this) {
            val openedMilestones: MutableList<String> =
                ArrayList()
            for (model in milestones!!) {
                if (model.isExpanded) {
                    openedMilestones.add(model.milestone!!.getId()!!)
                }
            }
            openedMilestones
        }

    /**
     * Expands each milestone whose id is listed and that is not yet expanded, and collapses every
     * other one; collapsing a milestone that shows no rows removes nothing and notifies an empty
     * range.
     */
    fun setOpenedItems(openedItems: List<String>) {
        synchronized(this) {
            for (model in milestones!!) {
                val milestone = model.milestone
                if (openedItems.contains(milestone?.getId())) {
                    if (model.isExpanded.not()) {
                        insertTaskRows(model)
                    }
                } else {
                    collapseMilestone(model)
                }
            }
        }
    }

    fun setListener(listener: OnTaskActionListener?) {
        this.listener = listener
    }

    fun setEnabledAction(enabledAction: Runnable?) {
        this.enabledAction = enabledAction
    }

    /**
     * Rebuilds the rows for a new user: the header, then the filtered steps from
     * buildMilestoneList, which are also copied into milestones, then the current milestone's
     * rows. milestones must already exist, because it is cleared in place.
     */
    fun setTaskFilter(taskFilter: User?) {
        synchronized(this) {
            this.taskFilter = taskFilter
            items.clear()
            if (AppConfig.getUserMode() === AppConfig.UserMode.MODE_LENDER) {
                items.add(
                    if (addNewTaskEnabled && editable) {
                        ADD_NEW_TASK_ITEM_ENABLED
                    } else {
                        ADD_NEW_TASK_ITEM_DISABLED
                    }
                )
            }

            milestones!!.clear()
            val newMilestones = buildMilestoneList()
            milestones!!.addAll(newMilestones)
            items.addAll(newMilestones)
            notifyDataSetChanged()

            if (expandedMilestone != null) {
                insertTaskRows(expandedMilestone!!)
            }
        }
    }

    /**
     * Reverses insertTaskRows: it drops the empty-milestone or closed-description row right after
     * the milestone when the step's flags call for it, then removes each task by equality. The
     * removed rows must sit directly after the milestone for notifyItemRangeRemoved(milestoneIndex
     * + 1, size) to match; for example, a closed description and three tasks give size 4.
     */
    private fun collapseMilestone(model: MilestoneStep) {
        val milestoneIndex = items.indexOf(model)
        var size = if (model.isNoTasks) {
            if (items.size > milestoneIndex + 1 && items[milestoneIndex + 1] is EmptyMilestone) {
                items.removeAt(milestoneIndex + 1)
                1
            } else 0
        } else 0
        if (model.isAccessible) {
            if (items.size > milestoneIndex + 1 && items[milestoneIndex + 1] is ClosedMilestoneDescription) {
                items.removeAt(milestoneIndex + 1)
                size++
            }
        }

        for (task in model.milestone!!.getTasks()!!) {
            if (items.remove(task)) size++
        }

        model.isExpanded = false
        notifyItemChanged(milestoneIndex)
        notifyItemRangeRemoved(milestoneIndex + 1, size)
    }

    /**
     * Callbacks for row events; internalListener forwards all seven to the caller's listener.
     */
    interface OnTaskActionListener {
        fun onTaskClicked(task: Task?, taskIndex: Int)
        fun onTaskAction(task: Task?, actionType: Int)
        fun onTaskLongClicked(task: Task?, actionType: Int)
        fun onAddNewTask()
        fun onOpenMilestone(milestoneId: String?)
        fun onMilestoneSelected(milestonePosition: Int)
        fun onMilestoneClicked(milestoneId: String?)
    }

    /**
     * Header row; while disabled it is drawn at half opacity and its clicks do nothing.
     */
    inner class AddNewTaskViewHolder(private val binding: AddNewTaskItemBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ), View.OnClickListener {
        private var enabled = false
        fun bindEnabled(value: Boolean) {
            enabled = value
            itemView.alpha = if (value) 1f else 0.5f
            binding.itemLayout.setOnClickListener(this)
            binding.addNewTemplate.setOnClickListener(this)
        }

        fun onEditClicked() {
            if (enabledAction != null && enabled) {
                enabledAction!!.run()
            }
        }

        fun onAddTemplateClicked() {
            if (disabledAction != null && enabled) {
                disabledAction!!.run()
            }
        }

        /**
         * Dispatches by view id: the item layout runs enabledAction and the template button runs
         * disabledAction.
         */
        override fun onClick(view: View) {
            if (view.id == R.id.itemLayout) {
                onEditClicked()
            } else if (view.id == R.id.AddNewTemplate) {
                onAddTemplateClicked()
            }
        }
    }

    /**
     * Row type codes returned by getItemViewType; DOCUMENT_TASK and SMART_FORM_TASK share one
     * holder class.
     */
    object ViewType {
        const val ADD_NEW = 0
        const val UNKNOWN = -1
        const val MILESTONE = 1
        const val DOCUMENT_TASK = 2
        const val SMART_FORM_TASK = 3
        const val NO_TASKS = 4
        const val CLOSED_MILESTONE = 5
        const val EXTERNAL_Quote_Task = 6
    }

    /**
     * Row shown under a milestone that has no tasks; title holds the section's description and
     * subtitle its id, and equality compares title only.
     */
    class EmptyMilestone {
        private var title: String? = null
        private var subtitle: String? = null

        override fun equals(obj: Any?): Boolean {
            if (this === obj) {
                return true
            }
            if (obj !is EmptyMilestone) {
                return false
            }
            return title == obj.title
        }

        override fun hashCode(): Int {
            return Objects.hash(title, subtitle)
        }

        companion object {
            fun create(milestone: TaskSection): EmptyMilestone {
                val emptyMilestone = EmptyMilestone()
                emptyMilestone.title = milestone.getDescription()
                emptyMilestone.subtitle = milestone.getId()
                return emptyMilestone
            }
        }
    }

    /**
     * Row shown under an accessible milestone, holding the section's completion date, description
     * and id; equality compares description and due date.
     */
    class ClosedMilestoneDescription {
        var dueDate: DateTime? = null
        private var description: String? = null
        private var id: String? = null
        override fun equals(obj: Any?): Boolean {
            if (this === obj) {
                return true
            }
            if (obj !is ClosedMilestoneDescription) {
                return false
            }
            return (description == obj.description) && (dueDate == obj.dueDate)
        }

        override fun hashCode(): Int {
            return Objects.hash(description, dueDate, id)
        }

        companion object {
            fun create(milestone: TaskSection): ClosedMilestoneDescription {
                val closedDescription = ClosedMilestoneDescription()
                closedDescription.dueDate = milestone.getCompletionDate()
                closedDescription.description = milestone.getDescription()
                closedDescription.id = milestone.getId()
                return closedDescription
            }
        }
    }

    companion object {
        private val TAG: String = TaskListAdapter::class.java.simpleName
        /**
         * Marker strings stored in items as the header row; which one is present decides whether
         * the header is enabled.
         */
        private const val ADD_NEW_TASK_ITEM_ENABLED = "ADD_NEW_TASK_ITEM_ENABLED"
        private const val ADD_NEW_TASK_ITEM_DISABLED = "ADD_NEW_TASK_ITEM_DISABLED"
    }

    /**
     * Every row uses the same swipe layout id.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int = R.id.swipeLayout
}
