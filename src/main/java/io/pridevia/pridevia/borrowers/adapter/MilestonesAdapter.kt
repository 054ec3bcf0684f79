/*
 * Draws a horizontal strip of milestones, one item per label. Items before completedCount are
 * tinted with the secondary color and the rest are gray. The adapter hands each holder its
 * position and the list size so the holder can style the first and last items differently. For
 * example, with 7 labels and completedCount 4, items 0 to 3 are colored, items 4 to 6 are gray,
 * and item 6 also shows the home icon.
 */
package io.pridevia.pridevia.borrowers.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.binding.MilestonesBookBusinessItemBinding

class MilestonesAdapter(private val milestones: List<String>, private val completedCount: Int) :
    RecyclerView.Adapter<MilestonesAdapter.MilestoneViewHolder>() {
    override fun onBindViewHolder(holder: MilestoneViewHolder, position: Int) {
        // Position and size are passed along because the holder chooses the first and last styling
        // from them, not from the label.
        holder.bindMilestone(milestones[position], completedCount, position, milestones.size)
    }

    override fun getItemCount(): Int {
        return milestones.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MilestoneViewHolder {
        val milestoneItemLayout = MilestonesBookBusinessItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            )
        )
        return MilestoneViewHolder(milestoneItemLayout.root)
    }

    class MilestoneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * A position below completedLevel counts as done. A completedLevel of 0 leaves every item
         * gray, while one at or above total colors every item's connector lines.
         */
        fun bindMilestone(item: String, completedLevel: Int, position: Int, total: Int) {
            if (position < completedLevel) {
                itemView.findViewById<ImageView>(ViewIds.milestoneBackground)
                    .setColorFilter(itemView.context.getColor(R.color.colorSecondary))
                // mutate() gives this item's line drawables their own state, so tinting one does
                // not change other views that share the same drawable.
                DrawableCompat.setTint(
                    itemView.findViewById<View>(ViewIds.left_line).background.mutate(),
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorSecondary
                    )
                )
                DrawableCompat.setTint(
                    itemView.findViewById<View>(ViewIds.line).background.mutate(),
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorSecondary
                    )
                )
            } else {
                itemView.findViewById<ImageView>(ViewIds.milestoneBackground)
                    .setColorFilter(itemView.context.getColor(R.color.gray_e))
                DrawableCompat.setTint(
                    itemView.findViewById<View>(ViewIds.left_line).background.mutate(),
                    ContextCompat.getColor(itemView.context, R.color.gray_e)
                )
                DrawableCompat.setTint(
                    itemView.findViewById<View>(ViewIds.line).background.mutate(),
                    ContextCompat.getColor(itemView.context, R.color.gray_e)
                )
            }
            // The last item shows the home icon, replaces the background tint with dark gray
            // whichever branch ran above, and hides its trailing line.
            if (position == total - 1) {
                itemView.findViewById<ImageView>(ViewIds.home).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.milestoneBackground)
                    .setColorFilter(itemView.context.getColor(R.color.dark_gray_text))
                itemView.findViewById<View>(ViewIds.line).visibility = View.GONE
            }
            // The first item has no predecessor, so its left connector is hidden.
            if (position == 0) {
                itemView.findViewById<View>(ViewIds.left_line).visibility = View.GONE
            }
        }
    }
}
