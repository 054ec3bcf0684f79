/*
 * Shows a support screen with two rows: one opens the request list through ZendeskSupport, and the
 * other opens a dialog where the user types a description that is uploaded with the logs. The
 * upload result is observed on the main thread. On success, an OK dialog closes the screen; on
 * failure, the progress is hidden and the error is shown. The upload subscription is kept in
 * destroyDisposables, which comes from BaseActivity.
 */
package io.pridevia.pridevia.presentation.activities.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.elvishew.xlog.XLog

import io.reactivex.android.schedulers.AndroidSchedulers

import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.SupportOptionsBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.ZendeskSupport

class SupportActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: SupportOptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView because its root is the view passed there.
        binding = SupportOptionsBinding.inflate(layoutInflater)

        showBackButton()
        setTitle(R.string.support)
        setContentView(binding.root)
        // Both rows share this activity as their click listener, and onClick tells them apart by
        // view id.
        binding.contactUsLayout.setOnClickListener(this)
        binding.sendLogsLayout.setOnClickListener(this)
    }

    private fun showSendLogsDialog() {

        val alert = AlertDialog.Builder(this)

        alert.setTitle(R.string.send_logs)
        val inflater = LayoutInflater.from(this)
        // The content view is passed as the parent so that layout attributes resolve, while
        // attachToRoot false leaves the view unattached until the dialog adds it through setView.
        val view = inflater.inflate(R.layout.send_log_dialog,
                findViewById<ViewGroup>(android.R.id.content), false)
        // Set up the input
        val inputEditText: EditText = view.findViewById(R.id.inputEditText)
        inputEditText.setText("")
        inputEditText.setHint(R.string.description)
        alert.setView(view)
        alert.setPositiveButton(R.string.ok) { dialog, whichButton ->
            val description = inputEditText.text.toString()

            // The description is read only when OK is pressed, so it holds whatever was typed; an
            // empty field sends an empty string.
            showProgress(getString(R.string.please_wait), getString(R.string.loading))

            // Keeping the disposable lets the upload subscription end with the activity. observeOn
            // puts both callbacks on the main thread, which they need because they change dialogs
            // and progress.
            destroyDisposables.add(ZendeskSupport.uploadLogAndCreateTicket(this, description)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                hideProgress()
                                // The Runnable runs when the user presses OK on the success
                                // dialog, and it closes the support screen.
                                showDialogWithButton(getString(R.string.success), R.string.ok,
                                        object : Runnable {
                                            override fun run() {
                                                finish()
                                            }
                                        })
                            },
                            {
                                hideProgress()
                                showError(it)
                            }
                    ))
        }
        // The shared listener only cancels the dialog, so nothing is uploaded.
        alert.setNegativeButton(R.string.item_cancel, SupportCancelListener)
        alert.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Clicks from views with other ids fall through the when and are ignored.
            R.id.contactUsLayout -> ZendeskSupport.showRequestList(this)
            R.id.sendLogsLayout -> showSendLogsDialog()
        }
    }

    companion object {
        private val TAG = SupportActivity::class.java.simpleName

        fun start(context: Context) {
            // The start is logged under the class's simple name as the tag, then the activity is
            // launched from the given context.
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, SupportActivity::class.java)
            context.startActivity(intent)
        }
    }

}
