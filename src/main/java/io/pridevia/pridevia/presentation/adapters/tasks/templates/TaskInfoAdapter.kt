/*
 * Displays a plain list of strings, one per row, in the view_template_task_info layout;
 * TemplatesAdapter uses it to show a workflow's task names.
 */
package io.pridevia.pridevia.presentation.adapters.tasks.templates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds

class TaskInfoAdapter(names: ArrayList<String>) : RecyclerView.Adapter<TaskInfoAdapter.TaskInfoViewHolder>() {

    /**
     * The caller's ArrayList is held by reference, so it backs every position and the item count.
     */
    private val infos = names

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskInfoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_template_task_info, parent, false)
        return TaskInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: TaskInfoViewHolder, position: Int) {
        holder.bind(infos[position], position, infos.size)
    }

    override fun getItemCount(): Int = infos.size

    class TaskInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: String, position: Int, lastPisition: Int) {
            val tasksTemplateInfo = itemView.findViewById<TextView>(ViewIds.infoTaskTemplate)
            tasksTemplateInfo.text = item
        }
    }
}
