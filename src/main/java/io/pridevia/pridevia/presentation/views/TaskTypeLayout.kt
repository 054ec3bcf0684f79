package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.domain.task.Task

/**
 * A row with a task type's icon and name. Made in code, it shows the type given to setTaskType
 * once setup runs; inflated from a layout, its id names the type (documentTaskLayout,
 * smartFormTaskLayout), and a row whose id names no task type of the app stays hidden.
 */
class TaskTypeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var taskType: Task.TaskType? = null
    private val iconImageView = ImageView(context)
    private val nameTextView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.element_medium_margin)
        setPadding(padding, padding, padding, padding)
        val iconSize = (32 * resources.displayMetrics.density).toInt()
        addView(iconImageView, LayoutParams(iconSize, iconSize))
        val nameParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        nameParams.marginStart = padding
        addView(nameTextView, nameParams)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        taskType = when (id) {
            R.id.documentTaskLayout -> Task.TaskType.DOCUMENT
            R.id.smartFormTaskLayout -> Task.TaskType.SMART_FORM
            else -> null
        }
        setup()
    }

    fun setTaskType(taskType: Task.TaskType?) {
        this.taskType = taskType
    }

    fun setup() {
        when (taskType) {
            Task.TaskType.DOCUMENT -> show(R.drawable.document_task, R.string.task_type_document)
            Task.TaskType.SMART_FORM -> show(R.drawable.form_task, R.string.task_type_smart_form)
            Task.TaskType.EXTERNALQUOTES -> show(R.drawable.external_quote_task, R.string.task_type_external_quotes)
            else -> visibility = View.GONE
        }
    }

    private fun show(iconRes: Int, nameRes: Int) {
        iconImageView.setImageResource(iconRes)
        nameTextView.setText(nameRes)
        visibility = View.VISIBLE
    }
}
