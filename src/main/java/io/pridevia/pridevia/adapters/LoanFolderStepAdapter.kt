/*
 * Renders task-section steps as bubbles joined by separators, styled by how each index compares
 * with currentStep. The adapter passes each StepViewHolder the step, its index, the step count and
 * the click listener. bind then sets every colour and visibility from scratch, so recycled rows
 * keep nothing from an earlier position. Taps report the step and its index to the
 * OnStepClickListener, which must be set with setClickListener before any row is bound.
 */
package io.pridevia.pridevia.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.binding.LoanFolderStepItemBinding
import io.pridevia.pridevia.domain.task.TaskSection

/**
 * currentStep is an index into steps, and rows at or below it are drawn active: with four steps
 * and currentStep 1, rows 0 and 1 are active and rows 2 and 3 inactive, while -1 leaves every row
 * inactive.
 */
class LoanFolderStepAdapter(private val steps: List<TaskSection>, private val status: String, canClose: Boolean, private val currentStep: Int): RecyclerView.Adapter<LoanFolderStepAdapter.StepViewHolder>() {
    /**
     * Stays null until setClickListener is called; onBindViewHolder dereferences it with !!, so
     * binding earlier throws NullPointerException.
     */
    private var clickListener: OnStepClickListener? = null

    class StepViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(step: TaskSection, position: Int, stepsSize: Int, status: String, currentStep: Int, onClickListener: OnStepClickListener) {

            /* Separator of left of first Element */
            itemView.findViewById<View>(ViewIds.left_separator).visibility = if (position==0) View.GONE else View.VISIBLE


            /* Name of Step */
            itemView.findViewById<TextView>(ViewIds.stepName).text = step.getName()


            // Active style: filled bubble, white text and icon, and all three separators in the
            // primary colour.
            if (position <= currentStep) {
                /* Bubble Step */
                itemView.findViewById<TextView>(ViewIds.stepName).background = ContextCompat.getDrawable(itemView.context, R.drawable.step_background_active)
                itemView.findViewById<AppCompatImageView>(ViewIds.ivCompleted).background = ContextCompat.getDrawable(itemView.context, R.drawable.step_background_active)
                itemView.findViewById<AppCompatImageView>(ViewIds.ivCompleted).setColorFilter(itemView.context.resources.getColor(R.color.white))

                /* Name Text Color */
                itemView.findViewById<TextView>(ViewIds.stepName).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))

                /* Color of separators */
                itemView.findViewById<View>(ViewIds.left_separator).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                itemView.findViewById<View>(ViewIds.right_separator).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                itemView.findViewById<View>(ViewIds.completed_separator).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
            } else {

                /* Bubble Step */
                itemView.findViewById<TextView>(ViewIds.stepName).background = ContextCompat.getDrawable(itemView.context, R.drawable.step_background_inactive)
                itemView.findViewById<AppCompatImageView>(ViewIds.ivCompleted).background = ContextCompat.getDrawable(itemView.context, R.drawable.step_background_inactive)

                /* Color of ok separator icon */
                itemView.findViewById<View>(ViewIds.completed_separator).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.button_separator))
                itemView.findViewById<AppCompatImageView>(ViewIds.ivCompleted).setColorFilter(itemView.context.resources.getColor(R.color.button_separator))

                /* Name Text Color */
                itemView.findViewById<TextView>(ViewIds.stepName).setTextColor(ContextCompat.getColor(itemView.context, R.color.gray))

                /* Rest of separator color */
                itemView.findViewById<View>(ViewIds.right_separator).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.button_separator))
                itemView.findViewById<View>(ViewIds.left_separator).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.button_separator))
            }

            // Only the final row shows the completed icon and its separator and drops the right
            // separator, so the line ends at the icon; every other row hides both and shows the
            // right separator. The icon takes the active colours only when currentStep reaches the
            // last index.
            if (position == stepsSize - 1) {
                itemView.findViewById<View>(ViewIds.completed_separator).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.ivCompleted).visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.left_separator).visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.right_separator).visibility = View.GONE
            } else {
                itemView.findViewById<View>(ViewIds.completed_separator).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.ivCompleted).visibility = View.GONE
                itemView.findViewById<View>(ViewIds.right_separator).visibility = View.VISIBLE
            }

            // A new listener is set on each bind, capturing this row's step and position.
            itemView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(p0: View?) {
                    onClickListener.onStepClick(step, position)
                }
            })
        }
    }

    override fun onBindViewHolder(holder: LoanFolderStepAdapter.StepViewHolder, position: Int) {
        return holder.bind(steps[position], position, steps.size, status, currentStep, clickListener!!)
    }

    override fun getItemCount(): Int {
        return steps.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanFolderStepAdapter.StepViewHolder {
        // Inflated without a parent; the ConstraintLayout root becomes the holder's itemView, and
        // the RecyclerView attaches it.
        val binding = LoanFolderStepItemBinding.inflate(LayoutInflater.from(parent.context))
        val view: ConstraintLayout = binding.root
        return StepViewHolder(view)
    }

    fun setClickListener(onClickItemListener: OnStepClickListener) {
        clickListener = onClickItemListener
    }

    interface OnStepClickListener {
        fun onStepClick(step: TaskSection, position: Int)
    }
}
