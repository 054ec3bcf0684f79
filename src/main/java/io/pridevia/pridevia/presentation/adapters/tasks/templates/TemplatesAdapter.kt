/*
 * Lists workflow templates, each showing its name, a nested TaskInfoAdapter of its task names and
 * a selection icon. On bind, updateCheckState sets the icon from the workflow's enabled flag.
 * Tapping the icon swaps the drawable and reports the choice to the hosting context if that
 * context implements SelectTemplateBtn. This adapter never writes enabled, so the selection stored
 * on the workflow depends on whoever receives onTemplateSelected.
 */
package io.pridevia.pridevia.presentation.adapters.tasks.templates

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.loan.model.Workflow

/**
 * The same context is passed to every holder, both for the nested layout managers and for the
 * SelectTemplateBtn check.
 */
class TemplatesAdapter(tasks: List<Workflow>, private val context: Context, private val select: String) :
    RecyclerView.Adapter<TemplatesAdapter.TemplateViewHolder>() {
    private val tasks: List<Workflow>
    private var callbacks: TemplateCallbacks? = null

    init {
        this.tasks = tasks
    }


    interface TemplateCallbacks {
        // No hay métodos en esta interfaz.
    }

    interface SelectTemplateBtn {
        /**
         * Called with true when the icon is switched to checkmark and with false when it is
         * switched to checkcircle, along with the tapped workflow.
         */
        fun onTemplateSelected(templateSelected: Boolean, workflow: Workflow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_templeate_task, parent, false)
        return TemplateViewHolder(view)
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        holder.bind(tasks[position], position, tasks.size, callbacks, context, select)
    }

    override fun getItemCount(): Int = tasks.size

    class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            item: Workflow,
            position: Int,
            lastPosition: Int,
            callbacks: TemplateCallbacks?,
            context: Context,
            selection: String
        ) {
            val tasksTemplateTitle = itemView.findViewById<TextView>(ViewIds.title_template_rv)
            tasksTemplateTitle.text = item.name

            // The names are copied into a new list on each bind, so the nested adapter shows
            // item.tasks as it was at that moment; an empty tasks list gives an empty nested list.
            val tasksInfo = ArrayList<String>()
            for (task in item.tasks) {
                tasksInfo.add(task.name)
            }

            val rvInfo = itemView.findViewById<RecyclerView>(ViewIds.rvinfo)
            rvInfo?.setHasFixedSize(true)

            val linearLayoutManager = LinearLayoutManager(context)
            rvInfo?.layoutManager = linearLayoutManager

            val adapterinfo = TaskInfoAdapter(tasksInfo)
            // This runs on every bind because the holder may be recycled from a row with a
            // different enabled value.
            updateCheckState(item, context)
            rvInfo?.adapter = adapterinfo

            itemView.findViewById<ImageView>(ViewIds.imgSelectTemplate)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The branch follows the workflow's flag, not the icon or its tag: true
                        // deselects (checkcircle, reports false), while false or null selects
                        // (checkmark, reports true). Since enabled is not changed here, a second
                        // tap on the same row takes the same branch unless the callback updates
                        // the workflow; with enabled null, every tap reports true.
                        if(item.enabled!=null) {
                            if (item.enabled == true) {
                                itemView.findViewById<ImageView>(ViewIds.imgSelectTemplate)
                                    .setImageResource(R.drawable.checkcircle)
                                itemView.findViewById<ImageView>(ViewIds.imgSelectTemplate).tag = "disable"

                                if (context is SelectTemplateBtn) {
                                    context.onTemplateSelected(false, item)
                                }
                            } else {
                                itemView.findViewById<ImageView>(ViewIds.imgSelectTemplate)
                                    .setImageResource(R.drawable.checkmark)

                                if (context is SelectTemplateBtn) {
                                    context.onTemplateSelected(true, item)
                                }
                            }
                        }else{
                            itemView.findViewById<ImageView>(ViewIds.imgSelectTemplate)
                                .setImageResource(R.drawable.checkmark)

                            if (context is SelectTemplateBtn) {
                                context.onTemplateSelected(true, item)
                            }
                        }
                    }
                })
        }

        /**
         * true shows checkmark; false and null both show checkcircle and set the tag to "disable",
         * while the true path leaves the tag as the recycled view had it.
         */
        fun updateCheckState(item: Workflow, context: Context) {
            if(item.enabled!=null) {
                if (item.enabled == true)
                    itemView.findViewById<ImageView>(ViewIds.imgSelectTemplate)
                        .setImageResource(R.drawable.checkmark)
                else{
                    itemView.findViewById<ImageView>(ViewIds.imgSelectTemplate)
                        .setImageResource(R.drawable.checkcircle)
                    itemView.findViewById<ImageView>(ViewIds.imgSelectTemplate).tag = "disable"
                }
            }else{
                itemView.findViewById<ImageView>(ViewIds.imgSelectTemplate)
                    .setImageResource(R.drawable.checkcircle)
                itemView.findViewById<ImageView>(ViewIds.imgSelectTemplate).tag = "disable"
            }
        }
    }
}
