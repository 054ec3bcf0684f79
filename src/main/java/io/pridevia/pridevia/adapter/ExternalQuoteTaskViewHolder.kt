/*
 * Shows one external-quote task as a list row. bind fills the title, up to two link buttons and an
 * image. onClick passes a tapped button's link to the listener. Each link is kept in its button's
 * view tag, so bind must run before a click can report one. With no listener set, clicks are
 * dropped.
 */
package io.pridevia.pridevia.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapters.TaskListAdapter
import io.pridevia.pridevia.binding.TaskExternalQuoteBinding
import io.pridevia.pridevia.domain.task.ExternalQuotesTask

class ExternalQuoteTaskViewHolder(private val binding: TaskExternalQuoteBinding) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener
{
    private var listener: TaskListAdapter.OnTaskActionListener? = null

    // Passes the tag text, which bind filled with a button link, to onOpenMilestone; notifyShop
    // makes the same call.
    private fun notifyBuy(idTask: String) {
        listener?.onOpenMilestone(idTask)
    }

    fun bind(task: ExternalQuotesTask, position:Int, showDivider: Boolean) {
        binding.apply {


            binding.buyButton.setOnClickListener(this@ExternalQuoteTaskViewHolder)
            binding.shopButton.setOnClickListener(this@ExternalQuoteTaskViewHolder)

            binding.progressiveInfo.text = task.title
            // Throws if the task has no button list; an empty list only hides both buttons.
            val buttonList= task.getButtons()!!

            // The first entry feeds buyButton and the second feeds shopButton; later entries are
            // not shown. For example, a one-entry list hides shopButton.
            if (buttonList.size>0){
                binding.buyButton.visibility= View.VISIBLE
                binding.buyButton.text=buttonList[0].getTitle()
                binding.buyButton.tag=buttonList[0].getLink()
            } else {
                binding.buyButton.visibility= View.GONE
            }
            if (buttonList.size>1){
                binding.shopButton.visibility= View.VISIBLE
                binding.shopButton.text=buttonList[1].getTitle()
                binding.shopButton.tag=buttonList[1].getLink()
            } else {
                binding.shopButton.visibility= View.GONE
            }


            // INVISIBLE rather than GONE keeps the divider's space, so row height stays the same
            // across rows.
            binding.fullDividerView.visibility = if (showDivider) View.VISIBLE else View.INVISIBLE

            // Only remote images are loaded; anything else falls back to the default drawable
            if (task.getImage() == null || task.getImage()!!.isEmpty() || !task.getImage()!!.startsWith("http")) {
                // Clearing cancels any Glide load left from an earlier bind of this recycled view,
                // so it cannot later overwrite the fallback drawable.
                Glide.with(binding.progressiveImage.context).clear(binding.progressiveImage)
                binding.progressiveImage.setBackgroundDrawable(ContextCompat.getDrawable(
                    binding.progressiveImage.context,
                    R.drawable.progressive_home
                ))
            } else {
                Glide.with(binding.progressiveImage.context).load(task.getImage())
                    .placeholder(
                        ContextCompat.getDrawable(
                            binding.progressiveImage.context,
                            R.drawable.progressive_home
                        )
                    )
                    .into(binding.progressiveImage)
            }
        }

    }

    // Dispatches by view id; views with other ids do nothing. v.tag.toString() throws if the tag
    // was never set.
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.BtnBuy -> {
                notifyBuy(v.tag.toString())
            }
            R.id.BtnShop -> {
                notifyShop(v.tag.toString())
            }
        }
    }

    fun setListener(listener: TaskListAdapter.OnTaskActionListener?) {
        this.listener = listener
    }
    private fun notifyShop(link:String) {
        listener?.onOpenMilestone(link)
    }
}
