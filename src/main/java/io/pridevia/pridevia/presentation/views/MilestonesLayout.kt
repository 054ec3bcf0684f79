/*
 * Shows a three-slot window over an ordered list of task sections: the selected section in the
 * middle, with its previous and next sections on either side. Each slot has a milestone image and
 * a caption, and four connector bars join the slots. setMilestones copies the list, clamps the
 * position and calls updateViews. updateViews rebuilds visibility, typefaces, images, texts and
 * colours from items and selectedIndex. A milestone looks finished when CLOSED, current when it is
 * the first OPEN section, and grey otherwise. A bar takes the primary colour only when the section
 * on its left is CLOSED.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.task.TaskSection.TaskSectionStatus.CLOSED
import io.pridevia.pridevia.presentation.utils.loadBoldTypeface
import io.pridevia.pridevia.presentation.utils.loadRegularTypeface

class MilestonesLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    /**
     * Bars in left-to-right order, going by how updateViews uses them: connector1 leads into the
     * left milestone, connector2 joins the left and middle milestones, connector3 joins the middle
     * and right milestones, and connector4 leads out past the right one.
     */
    var connector1: View? = null
    var connector2: View? = null
    var connector3: View? = null
    var connector4: View? = null

    /**
     * Slot 1 is the previous section, slot 2 the selected one and slot 3 the next one; the caption
     * views use the same numbering.
     */
    var milestone1Image: ImageView? = null
    var milestone2Image: ImageView? = null
    var milestone3Image: ImageView? = null

    var taskDescription1TextView: TextView? = null
    var taskDescription2TextView: TextView? = null
    var taskDescription3TextView: TextView? = null

    /**
     * Stays null until the first setMilestones call, and updateViews dereferences it with !!, so
     * updateViews must not run before then.
     */
    private var items: List<TaskSection>? = null
    private var selectedIndex = 0

    private val regularTypeface: Typeface?
    private val boldTypeface: Typeface?

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : this(context, attrs, defStyle)

    /**
     * Inflation must come before findViews, because findViewById only finds the children once they
     * are attached to this view; the typefaces are loaded once here and reused on every update.
     */
    init {
        View.inflate(context, R.layout.milestones_layout, this)
        findViews()
        regularTypeface = loadRegularTypeface(context)
        boldTypeface = loadBoldTypeface(context)
    }

    private fun findViews() {
        connector1 = findViewById(R.id.connector1)
        connector2 = findViewById(R.id.connector2)
        connector3 = findViewById(R.id.connector3)
        connector4 = findViewById(R.id.connector4)
        milestone1Image = findViewById(R.id.milestone1Image)
        milestone2Image = findViewById(R.id.milestone2Image)
        milestone3Image = findViewById(R.id.milestone3Image)
        taskDescription1TextView = findViewById(R.id.taskDescription1TextView)
        taskDescription2TextView = findViewById(R.id.taskDescription2TextView)
        taskDescription3TextView = findViewById(R.id.taskDescription3TextView)
    }

    /**
     * A null list fails at the !! below. The ArrayList copy keeps later edits to the caller's list
     * from reaching this view until the next call.
     */
    fun setMilestones(items: List<TaskSection>?, index: Int) {
        this.items = ArrayList(items!!)
        // An index past the end falls back to the first section: with 3 items, index 3 becomes 0
        // and index 2 stays 2.
        selectedIndex = if (index >= this.items!!.size) 0 else index
        updateViews()
    }

    private fun updateViews() {
        // This is -1 when no section is OPEN, which matches no slot, so then no milestone gets the
        // current look.
        val openIndex = items!!.indexOfFirst { it.getStatus() == TaskSection.TaskSectionStatus.OPEN }
        val indexOfLeftNeighbor = selectedIndex - 1
        val indexNoRightNeighbor = selectedIndex + 1
        val hasLeftNeighbor = indexOfLeftNeighbor >= 0
        val hasRightNeighbor = indexNoRightNeighbor < items!!.size

        // connector1 appears only when a section lies before the left neighbour: with
        // selectedIndex 2 the left neighbour is 1 and the bar shows, while with selectedIndex 1 it
        // is hidden.
        connector1!!.visibility = if (indexOfLeftNeighbor < 1) View.INVISIBLE else View.VISIBLE
        milestone1Image!!.visibility = if (hasLeftNeighbor) View.VISIBLE else View.INVISIBLE
        connector2!!.visibility = if (hasLeftNeighbor) View.VISIBLE else View.INVISIBLE
        connector3!!.visibility = if (hasRightNeighbor) View.VISIBLE else View.INVISIBLE
        milestone3Image!!.visibility = if (hasRightNeighbor) View.VISIBLE else View.INVISIBLE
        // connector4 needs at least two sections after the selected one: with 5 items and
        // selectedIndex 2, 5 - 3 = 2 > 1 so it shows; with selectedIndex 3, 5 - 4 = 1 and it
        // hides.
        connector4!!.visibility = if (indexNoRightNeighbor > 0 && items!!.size - indexNoRightNeighbor > 1) View.VISIBLE else View.INVISIBLE
        // An empty list leaves selectedIndex at 0 with no neighbours, so the middle milestone and
        // its bars are hidden too.
        if (items!!.isEmpty()) {
            connector2!!.visibility = View.INVISIBLE
            milestone2Image!!.visibility = View.INVISIBLE
            connector3!!.visibility = View.INVISIBLE
        } else
            milestone2Image!!.visibility = View.VISIBLE
        taskDescription1TextView!!.typeface = regularTypeface
        // The bold middle caption marks the selected section.
        taskDescription2TextView!!.typeface = boldTypeface
        taskDescription3TextView!!.typeface = regularTypeface

        val leftNeighbor = if (hasLeftNeighbor) items!![indexOfLeftNeighbor] else null
        val rightNeighbor = if (hasRightNeighbor) items!![indexNoRightNeighbor] else null
        val selectedItem = items!!.getOrNull(selectedIndex)
        // A slot's image, text and colours are rewritten only when its section exists; otherwise
        // they keep their earlier values.
        leftNeighbor?.let {
            if (indexOfLeftNeighbor >= 1) {
                // connector1 takes its colour from the section before the left neighbour, because
                // a bar follows the section on its left.
                connector1!!.setBackgroundColor(ContextCompat.getColor(context, if (items!![indexOfLeftNeighbor - 1].getStatus() == CLOSED) R.color.task_item_primary_color else R.color.grey_border))
            }
            if (leftNeighbor.getStatus() == CLOSED) {
                milestone1Image!!.setImageResource(R.drawable.shape_task_group_finished)
                taskDescription1TextView!!.setTextColor(ContextCompat.getColor(context, R.color.task_item_primary_color))
            } else if (openIndex == indexOfLeftNeighbor) {
                milestone1Image!!.setImageResource(R.drawable.shape_task_group_unfinished)
                taskDescription1TextView!!.setTextColor(ContextCompat.getColor(context, R.color.task_item_primary_color))
            } else {
                milestone1Image!!.setImageResource(R.drawable.shape_task_group_finished_grey)
                taskDescription1TextView!!.setTextColor(ContextCompat.getColor(context, R.color.greyish))
            }
            taskDescription1TextView!!.text = leftNeighbor.getName()
            connector2!!.setBackgroundColor(ContextCompat.getColor(context, if (leftNeighbor.getStatus() == CLOSED) R.color.task_item_primary_color else R.color.grey_border))

        }
        selectedItem?.let {
            taskDescription2TextView!!.text = selectedItem.getName()
            if (selectedItem.getStatus() == CLOSED) {
                milestone2Image!!.setImageResource(R.drawable.shape_task_group_finished)
                taskDescription2TextView!!.setTextColor(ContextCompat.getColor(context, R.color.task_item_primary_color))
            } else if (openIndex == selectedIndex) {
                milestone2Image!!.setImageResource(R.drawable.shape_task_group_unfinished)
                taskDescription2TextView!!.setTextColor(ContextCompat.getColor(context, R.color.task_item_primary_color))
            } else {
                milestone2Image!!.setImageResource(R.drawable.shape_task_group_finished_grey)
                taskDescription2TextView!!.setTextColor(ContextCompat.getColor(context, R.color.greyish))
            }
            // connector3 follows the selected section, so the bar toward the next milestone turns
            // primary once the selected one is CLOSED.
            connector3!!.setBackgroundColor(ContextCompat.getColor(context, if (selectedItem.getStatus() == CLOSED) R.color.task_item_primary_color else R.color.grey_border))
        }
        rightNeighbor?.let {
            taskDescription3TextView!!.text = rightNeighbor.getName()
            if (rightNeighbor.getStatus() == CLOSED) {
                milestone3Image!!.setImageResource(R.drawable.shape_task_group_finished)
                taskDescription3TextView!!.setTextColor(ContextCompat.getColor(context, R.color.task_item_primary_color))
            } else if (openIndex == indexNoRightNeighbor) {
                milestone3Image!!.setImageResource(R.drawable.shape_task_group_unfinished)
                taskDescription3TextView!!.setTextColor(ContextCompat.getColor(context, R.color.task_item_primary_color))
            } else {
                milestone3Image!!.setImageResource(R.drawable.shape_task_group_finished_grey)
                taskDescription3TextView!!.setTextColor(ContextCompat.getColor(context, R.color.greyish))
            }
            // connector4 follows the right neighbour's status the same way.
            connector4!!.setBackgroundColor(ContextCompat.getColor(context, if (rightNeighbor.getStatus() == CLOSED) R.color.task_item_primary_color else R.color.grey_border))
        }
    }
}
