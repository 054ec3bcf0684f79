/*
 * Binds a list of tasks into a RecyclerView using two layouts: smart-form and document tasks get
 * the folder layout, and every other task gets the external layout. getItemViewType picks the
 * layout, onCreateViewHolder inflates it, and onBindViewHolder hands the task, its position and
 * the click listener to ItemViewHolder.bind. bind fills in the title and a relative age. For quote
 * tasks it also sets up to two link buttons and an image; for other tasks it wires an open-task
 * click. setOnClickItemListener must be called before the first bind, because binding unwraps the
 * listener with !!.
 */
package io.pridevia.pridevia.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.binding.ViewLoanDashboardExternalTaskBinding
import io.pridevia.pridevia.binding.ViewLoanFolderTaskSoonBinding
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.ExternalQuotesTask
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes

import kotlin.math.abs

class DashboardAdapter(private val items:List<Task>): RecyclerView.Adapter<DashboardAdapter.ItemViewHolder>() {

    companion object{
        /**
         * These view-type codes are returned by getItemViewType and matched again in
         * onCreateViewHolder, so the two must stay in step.
         */
        const val TASK_FOLDER_SOON = 0
        const val EXTERNAL_SMALL_TASK = 1
    }

    interface OnClickItemListener {
        fun onItemClick(task: Task, position: Int)
        /**
         * The link comes straight from a quote button's getLink, so it may be null.
         */
        fun onLinkClick(link:String?)
    }

    private var itemClickListener: OnClickItemListener? = null

    fun setOnClickItemListener(onClickItemListener: OnClickItemListener) {
        itemClickListener = onClickItemListener
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // Throws a NullPointerException if no listener has been set yet.
        holder.bind(item,position,itemClickListener!!)
    }

    override fun getItemCount() : Int = items.size

    /**
     * The type test runs per item; for example an ExternalQuotesTask falls into the else branch
     * and gets EXTERNAL_SMALL_TASK.
     */
    override fun getItemViewType(position: Int): Int {
        return when(items[position]) {

            is SmartFormTask, is DocumentTask -> {
                TASK_FOLDER_SOON
            }
            else -> {
                EXTERNAL_SMALL_TASK
            }
        }
    }

    /**
     * Any view type other than TASK_FOLDER_SOON inflates the external layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when(viewType){
        TASK_FOLDER_SOON -> {
            with(parent) {
                val view = ViewLoanFolderTaskSoonBinding.inflate(LayoutInflater.from(context))
                ItemViewHolder(view.root)
            }
        }

        else -> {
            with(parent) {
                val view = ViewLoanDashboardExternalTaskBinding.inflate(LayoutInflater.from(context))
                ItemViewHolder(view.rootView)
            }
        }
    }



    class ItemViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up by ViewIds on every bind, so both layouts must contain the title and
         * time views used here.
         */
        fun bind(item:Task, position: Int, onClickListener: OnClickItemListener){

            itemView.findViewById<TextView>(ViewIds.task).text = item.title

            // Age of the task: days if at least one, else hours, else minutes
            if (item.createdDate == null) {
                itemView.findViewById<TextView>(ViewIds.taskTime).text = ""
            } else {
            // Days are counted between calendar dates, not elapsed time. A task created yesterday
            // at 23:59 and viewed today at 00:01 shows 1 day.
            val diferencia =
                Days.daysBetween(item.createdDate?.toLocalDate(), DateTime.now().toLocalDate()).days
            // abs makes a creation date in the future read the same as one in the past.
            if (abs(diferencia) < 1) {
                val diferenciaHoras =
                    Hours.hoursBetween(item.createdDate?.toLocalDateTime(), DateTime.now().toLocalDateTime())
                        .hours
                val diferenciaMinutos =
                    Minutes.minutesBetween(item.createdDate?.toLocalDateTime(), DateTime.now().toLocalDateTime())
                        .minutes

                // Within the same date, a task created at 09:10 and viewed at 09:45 gives 0 hours,
                // so 35 minutes is shown. At 11:40 it gives 2 hours instead.
                if (abs(diferenciaHoras % 24) < 1) {
                    // The second format argument is the plural suffix: "s" unless the count is
                    // exactly 1.
                    itemView.findViewById<TextView>(ViewIds.taskTime).text =  itemView.context.getString(R.string.borrower_dashboard_minutes_ago, abs(diferenciaMinutos % 60),if(abs(diferenciaMinutos % 60) != 1)"s" else "")
                } else {
                    itemView.findViewById<TextView>(ViewIds.taskTime).text = itemView.context.getString(R.string.borrower_dashboard_hours_ago, abs(diferenciaHoras % 24),if(abs(diferenciaHoras % 24) != 1)"s" else "" )
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.taskTime).text =
                    itemView.context.getString(R.string.borrower_dashboard_days_ago,abs(diferencia), if(abs(diferencia) != 1)"s" else "")
            }
            }

            if(item is ExternalQuotesTask){
                 // getButtons must return a non-null list for quote tasks, or binding crashes
                 // here.
                 val buttons = item.getButtons()!!
                 if(buttons.size > 0){
                     itemView.findViewById<AppCompatButton>(ViewIds.BtnBuy).text = buttons[0].getTitle()
                     itemView.findViewById<AppCompatButton>(ViewIds.BtnBuy).visibility = View.VISIBLE
                     itemView.findViewById<AppCompatButton>(ViewIds.BtnBuy).setOnClickListener {
                        // The listener reads the buttons again at click time rather than reusing
                        // the list captured during bind.
                        onClickListener.onLinkClick(item.getButtons()!![0].getLink())
                     }

                     if(buttons.size > 1) {
                         itemView.findViewById<AppCompatButton>(ViewIds.BtnShop).text =
                             buttons[1].getTitle()
                         itemView.findViewById<AppCompatButton>(
                             ViewIds.BtnShop).visibility = View.VISIBLE
                         itemView.findViewById<AppCompatButton>(ViewIds.BtnShop)
                             .setOnClickListener {
                                 onClickListener.onLinkClick(item.getButtons()!![1].getLink())
                             }
                     }else{
                         // Both buttons are set explicitly in every case, so a recycled row never
                         // keeps the visibility left over from a previous item.
                         itemView.findViewById<AppCompatButton>(ViewIds.BtnShop).visibility = View.GONE
                     }

                 }else{
                     itemView.findViewById<AppCompatButton>(ViewIds.BtnShop).visibility = View.GONE
                     itemView.findViewById<AppCompatButton>(ViewIds.BtnBuy).visibility = View.GONE
                 }

                // Only values starting with "http" (which also covers https) are loaded. If the
                // load fails, progressive_home is shown.
                if(!item.getImage().isNullOrEmpty()
                    && item.getImage()!!.startsWith("http")){
                    val imageUrl = item.getImage()
                    Glide.with(itemView.findViewById<ImageView>(
                        ViewIds.ivProgressive).context).load(imageUrl).apply(
                        RequestOptions().error(
                            ContextCompat.getDrawable(itemView.findViewById<ImageView>(ViewIds.ivProgressive).context,
                            R.drawable.progressive_home))).into(itemView.findViewById<ImageView>(ViewIds.ivProgressive))

                }else{
                    val ivProgressive = itemView.findViewById<ImageView>(ViewIds.ivProgressive)
                    // Clearing cancels any pending load on a recycled view, so an earlier item's
                    // image cannot land after the placeholder is set.
                    Glide.with(ivProgressive.context).clear(ivProgressive)
                    ivProgressive.setImageDrawable(
                        ContextCompat.getDrawable(ivProgressive.context, R.drawable.progressive_home))
                }
            }else{
                // Non-quote tasks report the task and the position it was bound at when the
                // open-task view is tapped.
                itemView.findViewById<ImageView>(ViewIds.openTask).setOnClickListener {
                    onClickListener.onItemClick(item, position)
                }
            }
        }
    }
}
