/*
 * Shows a single document in a FileViewFragment, chosen from one of three launch forms: a full
 * FileItem, a file name plus link, or a bundled asset name. onCreate reads the extras, and when
 * neither a FileItem nor an asset is given, it builds a FileItem from the name and link. onResume
 * then opens either the asset or that item with its source type. The source also picks the title
 * for approved or rejected notification files, and the details menu appears only when the item has
 * an attachment.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.PdfViewBinding
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.fragments.BaseFragment
import io.pridevia.pridevia.presentation.fragments.FileViewFragment
import io.pridevia.pridevia.presentation.fragments.FileViewFragment.SourceType

class FileViewActivity : BaseActivity() {

	private lateinit var binding: PdfViewBinding

	private lateinit var fileFragment: FileViewFragment
	/**
	 * Filled once in onCreate, then read by onResume and the menu code.
	 */
	private var source: SourceType? = null
	private var file: FileItem? = null
	private var assetName: String? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = PdfViewBinding.inflate(layoutInflater)
		setContentView(binding.root)
		showBackButton()
		fileFragment = FileViewFragment.newInstance()

		val transaction = supportFragmentManager.beginTransaction()
		transaction.replace(R.id.fileViewContainer, fileFragment)
		transaction.commit()
		val intent = intent
		if (intent != null) {
			this.file = intent.getParcelableExtra(EXTRA_FILE_INFO)
			this.assetName = intent.getStringExtra(EXTRA_ASSET_NAME)
			// A missing source extra is read as 0 and mapped through SourceType.fromValue.
			source = SourceType.fromValue(intent.getIntExtra(EXTRA_FILE_SOURCE, 0))
			// Fallback for the createIntent form: the name and link extras become a fresh
			// FileItem, so onResume has an item to open whenever no asset was given.
			if (file == null && assetName == null) {
				file = FileItem()
				file?.fileName = intent.getStringExtra(EXTRA_FILENAME)
				file?.link = intent.getStringExtra(EXTRA_FILE_ID)
			}

			if (source == SourceType.SOURCE_NOTIFICATION_APPROVED) {
				setTitle(R.string.approved_file)
			} else if (source == SourceType.SOURCE_NOTIFICATION_REJECTED) {
				setTitle(R.string.rejected_file)
			}
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		val file = this.file
		if (file != null) {
			// The menu is inflated only for an item with an attachment; otherwise this activity
			// adds no items.
			if (file.attachment != null) {
				menuInflater.inflate(R.menu.file_inbox_menu, menu)
				return super.onCreateOptionsMenu(menu)
			}
		}
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == R.id.action_details) {
			openDetails()
		}
		return super.onOptionsItemSelected(item)
	}

	private fun openDetails() {
		FileDetailsActivity.start(this, file)
	}

	override fun onResume() {
		super.onResume()
		val assetName = this.assetName
		if (assetName == null) {
			// Runs on every resume, so the document is opened again each time the screen returns
			// to the foreground; an asset name takes priority over the file.
			fileFragment.openDocument(this.file, this.source)
		} else {
			fileFragment.openAsset(assetName)
		}
	}

	companion object {
		private val TAG = FileViewActivity::class.java.simpleName

		private val EXTRA_FILE_INFO = "EXTRA_FILE_INFO"
		private val EXTRA_FILE_SOURCE = "EXTRA_FILE_SOURCE"
		private val EXTRA_FILENAME = "EXTRA_FILENAME"
		private val EXTRA_FILE_ID = "EXTRA_FILE_ID"
		private val EXTRA_ASSET_NAME = "EXTRA_ASSET_NAME"

		/**
		 * Builds the name-and-link form; onCreate turns these extras into a FileItem because no
		 * EXTRA_FILE_INFO is set.
		 */
		fun createIntent(
			context: Context?,
			fileName: String?,
			file: String?,
			source: SourceType
		): Intent {
			val intent = Intent(context, FileViewActivity::class.java)
			intent.putExtra(EXTRA_FILENAME, fileName)
			intent.putExtra(EXTRA_FILE_ID, file)
			intent.putExtra(EXTRA_FILE_SOURCE, source.value)
			return intent
		}

		fun start(context: Context, fileName: String?, file: String?, source: SourceType) {
			XLog.tag(TAG).d("Start $TAG")
			context.startActivity(createIntent(context, fileName, file, source))
		}

		fun startWithFile(context: Context, file: FileItem?, source: SourceType) {
			XLog.tag(TAG).d("Start $TAG")
			val intent = Intent(context, FileViewActivity::class.java)
			intent.putExtra(EXTRA_FILE_INFO, file)
			intent.putExtra(EXTRA_FILE_SOURCE, source.value)
			context.startActivity(intent)
		}

		/**
		 * Launches from a fragment with request code 0, so the result is delivered to that
		 * fragment's onActivityResult.
		 */
		fun startForResult(fragment: BaseFragment, file: FileItem?, source: SourceType) {
			XLog.tag(TAG).d("Start $TAG")
			val intent = Intent(fragment.activity, FileViewActivity::class.java)
			intent.putExtra(EXTRA_FILE_INFO, file)
			intent.putExtra(EXTRA_FILE_SOURCE, source.value)
			fragment.startActivityForResult(intent, 0)
		}

		/**
		 * Only the asset name is set, so onCreate leaves file null and onResume opens the asset.
		 */
		fun startWithAsset(context: Context, assetName: String?) {
			XLog.tag(TAG).d("Start $TAG")
			val intent = Intent(context, FileViewActivity::class.java)
			intent.putExtra(EXTRA_ASSET_NAME, assetName)
			context.startActivity(intent)
		}
	}
}
