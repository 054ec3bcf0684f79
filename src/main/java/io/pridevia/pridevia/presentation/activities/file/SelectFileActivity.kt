/*
 * Shows one file in a FileViewFragment with a checkmark the user taps to select or deselect it,
 * and hands the choice back to the caller as the activity result. The caller builds the launch
 * intent with createIntent and reads the result with isSelected and getFileId. The activity acts
 * as the view for SelectFilePresenter: onCreate builds the presenter from the intent extras,
 * onStart and onStop map to onShown and onHidden, and each checkmark tap goes through the
 * presenter, which redraws the icon and writes a new result.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivitySelectFileBinding
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.fragments.FileViewFragment
import io.pridevia.pridevia.presentation.utils.loadRegularTypeface
import io.pridevia.pridevia.presentation.utils.loadSemiboldItalicTypeface

class SelectFileActivity : BaseActivity(), SelectFileView, View.OnClickListener {
    override val context: Context
        get() {
            return this
        }

    private var fragment: FileViewFragment? = null

    private var presenter: ISelectFilePresenter? = null

    private var binding: ActivitySelectFileBinding? = null

    fun setPresenter(presenter: ISelectFilePresenter?) {
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding  = ActivitySelectFileBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        showBackButton()
        val file = intent.getParcelableExtra<FileItem>(EXTRA_FILE)
        val isSelected = intent.getBooleanExtra(EXTRA_SELECTED, false)
        binding!!.checkmarkView.setOnClickListener(this)
        // A missing file extra falls back to an empty FileItem, and the selected flag defaults to
        // false.
        setPresenter(SelectFilePresenter(this, file ?: FileItem(), isSelected))
        // The fragment is assigned here so that showFile, reached from onStart through the
        // presenter, has an instance to call.
        fragment = FileViewFragment.newInstance()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fileViewContainer, fragment!!)
        transaction.commit()
    }

    override fun onStart() {
        super.onStart()
        hidePlaceholder()
        // Runs on every start, so the file, selection state and title are applied again each time.
        presenter!!.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onHidden()
    }

    override fun showFile(fileInfo: FileItem?) {
        fragment!!.openDocument(fileInfo, FileViewFragment.SourceType.SOURCE_ACCOUNT)
    }

    override fun showTitle(title: String?) {
        super.setTitle(title)
    }

    override fun showSelectedState(selected: Boolean) {
        if (selected) {
            val labelFont = loadSemiboldItalicTypeface(this)
            binding!!.fileSelectedTextView.setText(R.string.file_selected)
            binding!!.fileSelectedTextView.typeface = labelFont
            binding!!.checkmarkView.setImageResource(R.drawable.check_on)
            binding!!.checkmarkView.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        } else {
            val labelFont = loadRegularTypeface(this)
            binding!!.fileSelectedTextView.setText(R.string.select_this_file)
            binding!!.fileSelectedTextView.typeface = labelFont
            binding!!.checkmarkView.setImageResource(R.drawable.check_off)
            binding!!.checkmarkView.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.greyish))
        }
    }

    /**
     * Only the checkmark view registers this listener, so any click here means toggle.
     */
    override fun onClick(v: View) {
        presenter!!.toggleSelection()
    }

    /**
     * Called on every toggle, and each call replaces the previous result, so the caller sees the
     * last state. fileInfo must be non-null.
     */
    override fun returnResult(fileInfo: FileItem?, isSelected: Boolean) {
        val result = Intent()
        result.putExtra(EXTRA_SELECTED, isSelected)
        result.putExtra(EXTRA_FILE_ID, fileInfo!!.documentId)
        setResult(Activity.RESULT_OK, result)
    }

    companion object SelectFileIntents {
        private val TAG = SelectFileActivity::class.java.simpleName

        private const val EXTRA_FILE = "EXTRA_FILE"
        private const val EXTRA_SELECTED = "EXTRA_SELECTED"
        private const val EXTRA_FILE_ID = "EXTRA_FILE_ID"

        /**
         * The extras written here are read back in onCreate.
         */
        fun createIntent(context: Context?, file: FileItem?, isSelected: Boolean): Intent {
            val result = Intent(context, SelectFileActivity::class.java)
            result.putExtra(EXTRA_FILE, file)
            result.putExtra(EXTRA_SELECTED, isSelected)
            return result
        }

        fun isSelected(data: Intent, default: Boolean): Boolean {
            return data.getBooleanExtra(EXTRA_SELECTED, default)
        }

        /**
         * Reads the document id that returnResult puts into the result.
         */
        fun getFileId(data: Intent): String {
            return data.getStringExtra(EXTRA_FILE_ID)
        }
    }
}
