/*
 * Lets the user choose a due date and returns it to the calling activity. start opens the screen
 * for a result, passing a previous date that may be null. onCreate shows that date, or the current
 * time when there is none, in an input field. Tapping the field opens a DatePickerDialog seeded
 * with the current choice and stores the picked day at midnight. The bottom button returns the
 * stored DateTime as "EXTRA_DATE" with RESULT_OK and closes the screen.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ChooseDueDateBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.DateFormats
import org.joda.time.DateTime

class ChooseDueDateActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the currently chosen date. It is read by the picker and by the save button.
     */
    private var dueDate: DateTime? = null

    private var binding : ChooseDueDateBinding? = null

    override fun onClick(v: View) {
        if (v.id == R.id.actionBottomButton) {
            val intent = Intent()
            // Joda DateTime is Serializable, so it travels as a serializable extra.
            intent.putExtra("EXTRA_DATE", dueDate)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChooseDueDateBinding.inflate(layoutInflater)
        setTitle(R.string.add_new_task)
        setContentView(binding!!.rootView)
        showBackButton()

        binding!!.buttonLayout.actionBottomButton.setText(R.string.save)

        // A missing previous date falls back to the current date and time, not midnight.
        dueDate = if (intent.getSerializableExtra("EXTRA_PREVIOUS_DATE") != null) (intent.getSerializableExtra(
            "EXTRA_PREVIOUS_DATE"
        ) as DateTime) else DateTime()
        binding!!.dateInputField.setInputText(dueDate?.let { DateFormats.formatDueDate(it) } ?: "")

        binding!!.buttonLayout.actionBottomButton.setOnClickListener(this)

        binding!!.dateInputField.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Falls back to now if no date is held yet.
                val currDue = dueDate ?: DateTime()
                // The picker's months are 0-based, while Joda's are 1-based, so the month is
                // passed as monthOfYear - 1. For example, Joda month 12 (December) becomes 11.
                DatePickerDialog(
                    this@ChooseDueDateActivity,
                    object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(
                            view: DatePicker?,
                            year: Int,
                            monthOfYear: Int,
                            dayOfMonth: Int
                        ) {
                            // Converts back to Joda's 1-based months, so picker month 0 becomes
                            // January (1). The time is set to midnight in the default time zone.
                            val dueDateTime = DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0)
                            binding!!.dateInputField.setInputText(DateFormats.formatDueDate(dueDateTime))
                            dueDate = dueDateTime
                        }
                    }, currDue.year, currDue.monthOfYear - 1, currDue.dayOfMonth
                ).show()
            }
        })
    }

    companion object {
        private val TAG: String = ChooseDueDateActivity::class.java.simpleName

        fun start(activity: Activity, time: DateTime?, requestCode: Int) {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(activity, ChooseDueDateActivity::class.java)
            // A null time is still put as an extra and reads back as null in onCreate, which then
            // falls back to the current time.
            intent.putExtra("EXTRA_PREVIOUS_DATE", time)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
