/*
 * Shows a read-only view of a milestone list with one milestone highlighted and its description
 * below, closed by a single Done button. Navigator.open checks the list and index before packing
 * them into the intent. onCreate reads them back, and onStart passes them to the milestones layout
 * and looks up the current description. Below Android O the screen is locked to portrait.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import com.orhanobut.logger.Logger
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.MilestonesBinding
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class MilestonesActivity : BaseActivity(), View.OnClickListener {

    private var binding: MilestonesBinding? = null

    /**
     * Read from the intent in onCreate; onStart relies on open having sent a non-empty list and an
     * index within range.
     */
    private var milestones: List<TaskSection>? = null

    private var currentMilestoneIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Orientation is locked only below API 26 (O); newer versions leave it unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = MilestonesBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding!!.actionBottomButton.setText(R.string.done)

        milestones = intent.getParcelableArrayListExtra("EXTRA_MILESTONES")
        currentMilestoneIndex = intent.getIntExtra("EXTRA_CURRENT_MILESTONE_INDEX", 0)

        binding!!.actionBottomButton.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so returning to the screen redraws the same milestone and
        // description.
        binding!!.milestoneslayout.setMilestones(milestones, currentMilestoneIndex)
        binding!!.textViewDescription.text = milestones!![currentMilestoneIndex].getDescription()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.actionBottomButton -> {
                finish()
            }
        }
    }


    companion object Navigator {
        private val TAG = MilestonesActivity::class.java.simpleName

        fun open(
            context: Context,
            milestones: List<TaskSection>,
            currentMilestoneIndex: Int
        ) {
            Logger.t(TAG).d("Start $TAG")
            val intent = Intent(context, MilestonesActivity::class.java)

            // Only a non-empty list with 0 <= index < size is sent; for example, 3 milestones with
            // index 3 logs an error and starts nothing.
            if (milestones.isNotEmpty() && currentMilestoneIndex >= 0 && currentMilestoneIndex < milestones.size) {
                // Copied into an ArrayList because the parcelable-list extra needs a concrete
                // ArrayList.
                intent.putExtra(
                    "EXTRA_MILESTONES",
                    ArrayList(milestones)
                )
                intent.putExtra("EXTRA_CURRENT_MILESTONE_INDEX", currentMilestoneIndex)
                context.startActivity(intent)
            } else {
                Logger.t(TAG).e("Error opening milestones description, wrong data")
            }
        }
    }
}
