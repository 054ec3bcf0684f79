/*
 * Drives a screen that walks through a list of loan files one at a time, letting the user approve,
 * disapprove or reject each file with a typed reason. The activity hosts a FileViewFragment for
 * display and forwards every button, menu and text event to a FileInboxPresenter. The presenter
 * calls back through the FileInboxView methods to update the title, open dialogs or launch other
 * screens. The screen switches between a reaction bar and a reject bar, and isRejectMode records
 * which one is showing, which changes how Back and Next behave. Approval by category runs in
 * ApproveFileActivity, whose OK result returns through onActivityResult to the presenter.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivityFileInboxBinding
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.los.LOSAccountsActivity
import io.pridevia.pridevia.presentation.activities.los.LosMode
import io.pridevia.pridevia.presentation.fragments.FileViewFragment
import io.pridevia.pridevia.presentation.fragments.FileViewFragment.SourceType

class FileInboxActivity : BaseActivity(), FileInboxView, View.OnClickListener {

	private lateinit var binding: ActivityFileInboxBinding
	private lateinit var presenter: FileInboxPresenter
	private lateinit var fileFragment: FileViewFragment
	/**
	 * True while the reject bar with the reason field is shown; openFile sets it and
	 * openDocumentDialog clears it.
	 */
	private var isRejectMode = false
	/**
	 * Last pair passed to updateProgress, kept so openDocumentDialog can restore the progress
	 * title after reject mode replaced it.
	 */
	private var fileCount = 0
	private var fileIndex = 0

	/**
	 * Exposes the wrapped base context, not the activity itself, to the view interface.
	 */
	override val context: Context? get() = baseContext

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityFileInboxBinding.inflate(layoutInflater)
		setContentView(binding.rootView)

		// A missing file list becomes an empty list and a missing index becomes -1; these start
		// values go straight to the presenter, while the fileIndex field is set only later by
		// updateProgress.
		val files = intent.getParcelableArrayListExtra<FileItem>(EXTRA_FILES) ?: ArrayList()
		val fileIndex = intent.getIntExtra(EXTRA_FILE_INDEX, -1)
		val loanFolder = intent.getParcelableExtra<Loan>(EXTRA_LOAN_FOLDER)

		showBackButton()
		// Starts in reaction mode: the reject bar keeps its layout space but is hidden, while the
		// approve and disapprove buttons show.
		binding.rejectLinearLayout.visibility = View.INVISIBLE
		binding.reactionLinearLayout.visibility = View.VISIBLE
		binding.disapproveButton.setOnClickListener(this)
		binding.approveButton.setOnClickListener(this)
		binding.sendImageButton.setOnClickListener(this)

		fileFragment = FileViewFragment.newInstance()

		// replace swaps out any fragment already in the container, so this activity works with the
		// one fileFragment it created.
		val transaction = supportFragmentManager.beginTransaction()
		transaction.replace(R.id.fileViewContainer, fileFragment)
		transaction.commit()

		// Each edit of the reason text is passed to the presenter as the whole current string.
		binding.reasonEditText.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(editable: Editable) {
				presenter.onFileChanged(editable.toString())
			}

			override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
			}
		})

		// The presenter is created last, after the fragment and listeners exist; onStart, onStop
		// and every click handler rely on it being set by then.
		setPresenter(FileInboxPresenter(this@FileInboxActivity, files, fileIndex, loanFolder!!))
	}

	fun setPresenter(presenter: FileInboxPresenter) {
		this.presenter = presenter
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (resultCode == Activity.RESULT_OK) {
			// Only an OK result is reported: REQUEST_APPROVE counts as approved and any other
			// request code as not approved, while cancelled results are ignored.
			presenter.setApproval(requestCode == REQUEST_APPROVE)
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.file_inbox_menu, menu)
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == R.id.action_details) {
			presenter.showFileDetails()
		} else if (item.itemId == R.id.action_next) {
			// Leaving reject mode first restores the reaction bar and progress title, and then the
			// presenter moves to the next pending file.
			if (isRejectMode) {
				openDocumentDialog()
			}
			presenter.moveToNextPending()
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onBackPressed() {
		// In reject mode Back only closes the reject bar, so a second Back is needed to leave the
		// screen.
		if (isRejectMode) {
			openDocumentDialog()
		} else {
			super.onBackPressed()
		}
	}

	override fun onStart() {
		super.onStart()
		hidePlaceholder()
		// Paired with onHidden in onStop, so the presenter is told each time the screen becomes
		// visible or hidden.
		presenter.onShown()
	}

	override fun onStop() {
		super.onStop()
		presenter.onHidden()
	}

	override fun onClick(v: View) {
		when (v.id) {
			R.id.disapproveButton -> presenter.uploadFile(false)
			R.id.approveButton -> presenter.uploadFile(true)
			// Sends the reason text as it stands; approve and disapprove both go through
			// uploadFile and differ only in the flag.
			R.id.sendImageButton -> presenter.rejectFile(binding.reasonEditText.text.toString())
			else -> { }
		}
	}

	override fun showServerError(message: String?) {
		val builder = AlertDialog.Builder(this@FileInboxActivity)
		builder.setTitle(R.string.los_login_unsuccessful)
		builder.setMessage(message)
		builder.setCancelable(false)
		builder.setNegativeButton(R.string.ignore, CancelClickListener())
		// Fix opens the LOS accounts screen, while Ignore only cancels the dialog and leaves this
		// screen as it is.
		builder.setPositiveButton(R.string.fix) { _, _ ->
			LOSAccountsActivity.start(this, LosMode.MODE_SHOW_CONNECTED_IF_PRESENT)
		}
		val dialog = builder.create()
		dialog.show()
	}

	override fun showFileInfo(file: FileItem) {
		fileFragment.openDocument(file, SourceType.SOURCE_ACCOUNT)
	}

	override fun openFileWithCategory(file: FileItem, category: String, loanId: String) {
		startActivityForResult(ApproveFileActivity.createFileIntent(this, file!!, category, loanId), REQUEST_APPROVE)
	}

	/**
	 * Stores both values and builds the title from them; openDocumentDialog replays the stored
	 * pair to put the title back.
	 */
	override fun updateProgress(file: Int, total: Int) {
		fileCount = file
		fileIndex = total
		title = getString(R.string.file_from, total, file)
	}

	/**
	 * Switches the screen into reject mode: shows the reject bar, clears and focuses the reason
	 * field with the keyboard, shows the send button through setLoading and sets the rejection
	 * title.
	 */
	override fun openFile(file: FileItem, originalName: String) {
		binding.rejectLinearLayout.visibility = View.VISIBLE
		binding.reactionLinearLayout.visibility = View.INVISIBLE
		binding.reasonEditText.setText("")
		showKeyboard(binding.reasonEditText)
		setLoading(true)
		setTitle(R.string.reason_for_rejection)
		isRejectMode = true
	}


	override fun showFile(item: FileItem) {
		FileDetailsActivity.start(this, item)
	}

	override fun setProcessing(processing: Boolean) {
		if (processing) {
			blockTouches()
			showProgress(getString(R.string.please_wait), getString(R.string.loading))
		} else {
			unblockTouches()
			hideProgress()
		}
	}

	/**
	 * Here loading controls only the send button: it is visible when true and removed from the
	 * layout when false.
	 */
	override fun setLoading(loading: Boolean) {
		binding.sendImageButton.visibility = if (loading) View.VISIBLE else View.GONE
	}

	/**
	 * Leaves reject mode: hides the keyboard, clears the reason, brings back the reaction bar and
	 * restores the title stored by updateProgress.
	 */
	override fun openDocumentDialog() {
		hideKeyboard()
		binding.reasonEditText.setText("")
		binding.rejectLinearLayout.visibility = View.INVISIBLE
		binding.reactionLinearLayout.visibility = View.VISIBLE
		updateProgress(fileCount, fileIndex)
		isRejectMode = false
	}

	override fun setNextEnabled(enabled: Boolean) {
		invalidateOptionsMenu()
	}

	override fun showError(message: String) {
		showErrorDialog(message)
	}

	private class CancelClickListener : DialogInterface.OnClickListener {
		override fun onClick(dialogInterface: DialogInterface, i: Int) {
			dialogInterface.cancel()
		}
	}

	/**
	 * OK asks the presenter to show the current file again, while Cancel only dismisses the
	 * dialog.
	 */
	override fun showApprovedMessage() {
		showDialogWithClickListeners(R.string.file_double_approving_title,
			getString(R.string.file_double_approving_message), false,
			R.string.ok, { _, _ -> presenter.showCurrentFile() },
			R.string.cancel, null)
	}

	/**
	 * With a next file, the dialog offers Next file or OK, where OK closes the screen; without
	 * one, OK closes the screen and Cancel dismisses the dialog.
	 */
	override fun showNotice(fileName: String, hasNext: Boolean) {
		if (hasNext) {
			showDialogWithClickListeners(R.string.file_approved_dialog_title,
				getString(R.string.file_approved_dialog_message, fileName), false,
				R.string.next_file, { _, _ -> presenter.moveToNextPending() },
				R.string.ok, { _, _ -> close() })
		} else {
			showDialogWithClickListeners(R.string.file_approved_dialog_title,
				getString(R.string.file_approved_dialog_message, fileName), false,
				R.string.ok, { _, _ -> close() },
				R.string.cancel, null)
		}
	}

	override fun showReason(reason: String, hasNext: Boolean) {
		val builder = AlertDialog.Builder(this)
		builder.setTitle(R.string.rejection_sent)
		builder.setMessage(getString(R.string.we_notified_about_rejection, reason))
		builder.setCancelable(false)
		// Next file cancels the dialog before moving on, which also fires the cancel listener set
		// below; OK closes the screen in both cases.
		if (hasNext) {
			builder.setPositiveButton(R.string.next_file) { dialog, _ ->
				dialog.cancel()
				presenter.moveNext()
			}
		}
		builder.setNegativeButton(R.string.ok) { _, _ ->
			close()
		}
		builder.setOnCancelListener(CancelListener())
		val dialog = builder.create()
		dialog.show()
	}

	override fun close() {
		finish()
	}

	private class CancelListener : DialogInterface.OnCancelListener {
		override fun onCancel(obj: DialogInterface) {
			obj.cancel()
		}
	}

	companion object FileInboxLauncher {
		private val TAG = FileInboxActivity::class.java.simpleName

		/**
		 * Keys shared by createIntent and onCreate, so both must use the same strings.
		 */
		private val EXTRA_FILES = "EXTRA_FILES"
		private val EXTRA_FILE_INDEX = "EXTRA_FILE_INDEX"
		private val EXTRA_LOAN_FOLDER = "EXTRA_LOAN_FOLDER"

		/**
		 * Request code for launching ApproveFileActivity; onActivityResult compares against it to
		 * decide whether a result means approval.
		 */
		const val REQUEST_APPROVE = 2029

		fun createIntent(
			context: Context?,
			files: List<FileItem>?,
			fileIndex: Int,
			loanFolder: Loan?
		): Intent {
			val intent = Intent(context, FileInboxActivity::class.java)
			// The file list must be non-null; it is copied into an ArrayList so it can be stored
			// as a parcelable list extra.
			intent.putExtra(EXTRA_FILES, ArrayList(files!!))
			intent.putExtra(EXTRA_FILE_INDEX, fileIndex)
			intent.putExtra(EXTRA_LOAN_FOLDER, loanFolder)
			return intent
		}

		fun start(
			context: Context,
			files: List<FileItem>?,
			fileIndex: Int,
			loanFolder: Loan?
		) {
			XLog.tag(TAG).d("Start $TAG")
			context.startActivity(createIntent(context, files, fileIndex, loanFolder))
		}
	}
}
