/*
 * Shows a confirmation screen that deletes either a loan folder or an account, depending on a mode
 * number carried in the launching intent. The companion launchers put the mode and either the
 * folder id or the parcelled Workspace into extras. onCreate reads these extras and sets the
 * matching title, message and button text. A button click goes to the matching delete method,
 * which locks input, shows progress and calls LoanRepository. The screen finishes on success and
 * shows the error on failure; mode, id and account are saved and restored across recreation.
 */
package io.pridevia.pridevia.presentation.activities.loan_folder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.PropertyDeleteActivityBinding
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class DeleteLoanActivity : BaseActivity(), View.OnClickListener {

	private var loanFolderId: String? = null
	private var account: Workspace? = null
	// 0 deletes a loan folder, 1 deletes an account
	private var mode = -1

	private lateinit var binding: PropertyDeleteActivityBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = PropertyDeleteActivityBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// A missing extra gives 0, so the loan-folder branch runs; any value other than 0 or 1
		// keeps the layout's own texts, and the click then does nothing.
		mode = intent.getIntExtra(EXTRA_MODE, 0)
		when (mode) {
			0 -> {
				loanFolderId = intent.getStringExtra(EXTRA_ID)
				setTitle(R.string.property_delete_title)
				binding.messageTextView.setText(R.string.property_delete_message)
				binding.deletePropertyButton.setText(R.string.delete_loan_folder)
			}
			1 -> {
				account = intent.getParcelableExtra(EXTRA_ACCOUNT)
				setTitle(R.string.delete_account)
				binding.messageTextView.setText(R.string.account_delete_message)
				binding.deletePropertyButton.setText(R.string.delete_account)
			}
		}
		binding.deletePropertyButton.setOnClickListener(this)
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)
		// This runs after onCreate, so the saved values replace those just read from the intent.
		loanFolderId = savedInstanceState.getString(EXTRA_ID)
		mode = savedInstanceState.getInt(EXTRA_MODE)
		account = savedInstanceState.getParcelable(EXTRA_ACCOUNT)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		outState.putString(EXTRA_ID, loanFolderId)
		outState.putInt(EXTRA_MODE, mode)
		outState.putParcelable(EXTRA_ACCOUNT, account)
		super.onSaveInstanceState(outState)
	}

	override fun onClick(v: View) {
		when (mode) {
			0 -> deleteLoanFolder()
			1 -> deleteAccount()
		}
	}

	@SuppressLint("CheckResult")
	fun deleteLoanFolder() {
		blockTouches()
		showProgress(getString(R.string.please_wait), getString(R.string.loading))
		XLog.tag(TAG).d(String.format("Deleting loan folder: %s", loanFolderId))
		// Results are observed on the main thread because both callbacks touch views and call
		// finish; the subscription goes into destroyDisposables rather than being dropped.
		destroyDisposables.add(LoanRepository.deleteLoan(loanFolderId).observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				unblockTouches()
				hideProgress()
				XLog.tag(TAG).d(String.format("Deleted loan folder: %s", loanFolderId))
				// Closes the screen without setting a result for the caller.
				finish()
			}) { throwable: Throwable? ->
				unblockTouches()
				hideProgress()
				XLog.tag(TAG).e("Delete property error", throwable)
				showError(throwable)
			})
	}

	@SuppressLint("CheckResult")
	fun deleteAccount() {
		blockTouches()
		showProgress(getString(R.string.please_wait), getString(R.string.loading))
		XLog.tag(TAG).d(String.format("Deleting account: %s", account?.id))
		// Without an account, only the log, unlock and progress hide run, undoing the two steps
		// above before returning; the repository is never called.
		if (account == null) { XLog.tag(TAG).e("Delete account error"); unblockTouches(); hideProgress(); return }
		// The `!!` relies on the null check on the previous line.
		destroyDisposables.add(LoanRepository.deleteAccount(account!!).observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				unblockTouches()
				hideProgress()
				XLog.tag(TAG).d(String.format("Deleted account: %s", account!!.id))
				finish()
			}) { throwable: Throwable? ->
				unblockTouches()
				hideProgress()
				XLog.tag(TAG).e("Delete account error", throwable)
				showError(throwable)
			})
	}

	companion object Launcher {
		private val TAG = DeleteLoanActivity::class.java.simpleName
		private const val EXTRA_ID = "EXTRA_ID"
		private const val EXTRA_MODE = "EXTRA_MODE"
		private const val EXTRA_ACCOUNT = "EXTRA_ACCOUNT"

		/**
		 * Mode 0 with the folder id, which may be null and is passed through unchanged.
		 */
		fun startForLoanFolder(context: Context, loanFolderId: String?) {
			XLog.tag(TAG).d("Start " + TAG)
			val intent = Intent(context, DeleteLoanActivity::class.java)
			intent.putExtra(EXTRA_ID, loanFolderId)
			intent.putExtra(EXTRA_MODE, 0)
			context.startActivity(intent)
		}

		/**
		 * Mode 1 with the account parcelled into the intent, to be read back with
		 * getParcelableExtra.
		 */
		fun startForAccount(context: Context, account: Workspace?) {
			XLog.tag(TAG).d("Start " + TAG)
			val intent = Intent(context, DeleteLoanActivity::class.java)
			intent.putExtra(EXTRA_ACCOUNT, account)
			intent.putExtra(EXTRA_MODE, 1)
			context.startActivity(intent)
		}
	}
}
