/*
 * Hosts the screen where a user adds files to a document task. It reads the task from the
 * launching intent, shows its title and a file-count fraction, and lists upload options grouped
 * under two headers. Camera and library options go through the inherited media-picker requests,
 * and their results arrive in onImageLoaded or onFileLoaded. Those store the file path and open a
 * rename dialog, and confirming a non-empty name starts the upload. The other two options hand the
 * task to account screens, and touches stay blocked from media processing until each result or
 * error callback, and during the upload.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.data.media.files.ImageLoader.ImageResult
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.binding.UploadFilesBinding
import io.pridevia.pridevia.presentation.activities.accounts.AccountsActivity
import io.pridevia.pridevia.presentation.activities.accounts.AddNewAccountActivity
import io.pridevia.pridevia.presentation.activities.base.MediaPickerActivity
import io.pridevia.pridevia.presentation.utils.StringUtils
import io.pridevia.pridevia.adapters.UploadFilesAdapter

class UploadFilesActivity : MediaPickerActivity() {
    // region adapterListener

    private val adapterListener = object : UploadFilesAdapter.OnOptionClickListener {
        // Maps each tapped option to its action; the true argument is passed as-is to the
        // inherited picker requests, and headers or any other value do nothing.
        override fun onOptionClick(option: UploadFilesAdapter.UploadOption, position: Int) {
            when (option) {
                UploadFilesAdapter.UploadOption.SCAN_VIA_CAMERA ->
                    requestCameraCapture(true)
                UploadFilesAdapter.UploadOption.SELECT_FROM_LIBRARY ->
                    requestImagePick(true)
                UploadFilesAdapter.UploadOption.SYNC_FILES_FROM_ONLINE_ACCOUNT -> AddNewAccountActivity.launcher.start(
                        this@UploadFilesActivity,
                        null,
                        task
                )
                UploadFilesAdapter.UploadOption.ADD_FROM_EXISTING_FILES -> AccountsActivity.start(
                        this@UploadFilesActivity,
                        task
                )
                else -> {
                }
            }
        }
    }


    /**
     * Restored from the intent or saved state in onCreate, and required to be non-null by the
     * title, count, rename and upload code.
     */
    private var task: DocumentTask? = null
    /**
     * filePath is set by the picker callbacks and fileName by the rename dialog; both are saved
     * across recreation so an upload can still use them.
     */
    private var filePath: String? = null
    private var fileName: String? = null
    private var binding: UploadFilesBinding? = null
    
    
    /**
     * Uploads the picked file to the task under the chosen name. Touches are blocked and a
     * progress dialog shown until either callback undoes both. Success finishes the screen, while
     * failure leaves it open with an error so the user can pick again. fileName must already be
     * set, which the rename dialog does just before calling this.
     */
    private fun uploadFileFor() {
        blockTouches()
        showProgress(getString(R.string.please_wait), getString(R.string.loading))
        compositeDisposable.add(LoanRepository.uploadToWorkspaceTask(
                absolutePath = filePath,
                fileName = fileName!!,
                item = task!!.taskId,
                type = getString(R.string.account_files_manually_uploaded))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { task ->
                            unblockTouches()
                            hideProgress()
                            // The emitted task is only logged; nothing else on the screen uses it.
                            XLog.tag(TAG)
                                    .d("getAccountsAndUploadFile [SUCCESS], loaded task with id = " + task?.taskId)
                            finish()
                        },
                        { error: Throwable ->
                            unblockTouches()
                            hideProgress()
                            XLog.tag(TAG)
                                    .e("getAccountsAndUploadFile [FAILURE], error: " + error.message, error)
                            showError(error)
                        }
                ))
    }


    /**
     * Asks for a file name, prefilled with the task title, or with a default name when the title
     * is empty.
     */
    private fun showRenameDialog() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(R.string.upload_file__type_name_for_this_photo)
        val inflater = LayoutInflater.from(this)
        val view_ = findViewById<View>(android.R.id.content) as ViewGroup
        //инфлейтим (надуваем, дополняем) диалоговое окно
        val v = inflater.inflate(R.layout.rename_dialog, view_, false)
        val input = v.findViewById<View>(R.id.inputEditText) as EditText
        if (!StringUtils.isEmpty(task!!.title)) {
            input.setText(task!!.title)
        } else {
            input.setText(R.string.default_photo_name)
        }


        alertDialog.setView(v)
        // The positive button gets a null listener here and its real handler after show(), so
        // tapping it does not auto-dismiss the dialog and it can stay open on empty input.
        alertDialog.setPositiveButton(R.string.ok, null)
        alertDialog.setNegativeButton(R.string.item_cancel,
                DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() }
        )
        val d = alertDialog.create()
        d.show()
        d.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val inputText = input.text.toString()
            // An empty name is ignored, and the dialog stays up until a name is entered or Cancel
            // is pressed.
            if (inputText.isNotEmpty()) {
                d.dismiss()
                fileName = inputText
                uploadFileFor()
            }
        }
    }

    /**
     * Capture and load failures release the touch block taken while the picker worked and show a
     * message instead of the rename dialog.
     */
    override fun onCaptureError(error: Throwable) {
        unblockTouches()
        showErrorDialog(getString(R.string.cannot_take_photo_from_camera))
    }

    override fun onLoadError(error: Throwable) {
        unblockTouches()
        showErrorDialog(getString(R.string.cannot_choose_photo_from_gallery))
    }

    /**
     * Media processing only blocks touches here rather than showing progress; the result and error
     * callbacks release the block.
     */
    override fun showProgress() {
        blockTouches()
    }


    override fun prepareLoading() {
        blockTouches()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UploadFilesBinding.inflate(layoutInflater)
        setTitle(R.string.upload_file_title)
        setContentView(binding!!.root)
        showBackButton()

        // The intent supplies the task first; a saved state, when present, replaces it and brings
        // back the pending path and name.
        task = intent.getParcelableExtra(EXTRA_TASK)
        if (savedInstanceState != null) {
            task = savedInstanceState.getParcelable(EXTRA_TASK)
            filePath = savedInstanceState.getString(EXTRA_FILE_PATH)
            fileName = savedInstanceState.getString(EXTRA_FILE_NAME)
        }

        binding!!.titleText.setText(getString(R.string.upload_file_task, task!!.title))
        // Shows the file total over the files needed, e.g. a total of 2 with 5 needed reads "2/5".
        binding!!.fileCountText.setText(task!!.getDocument()!!.getStateFileTotal().toString() + "/" + task!!.getDocument()!!.getFilesNeeded())

        val uploadFilesAdapter = UploadFilesAdapter(adapterListener)
        // region LayoutManager and fileList recyclerView decorator befor adapter
        val linearLayoutManager = LinearLayoutManager(this)
        val recyclerView_ = binding!!.uploadFilesList
        recyclerView_.setLayoutManager(linearLayoutManager)
        val itemDecoration = DividerItemDecoration(
                recyclerView_.context, linearLayoutManager.orientation)
        recyclerView_.addItemDecoration(itemDecoration)
        // endRegion
        // setAdapter
        recyclerView_.setAdapter(uploadFilesAdapter)

        // Each header is followed by the options it groups, handed to the adapter as one mixed
        // list in display order.
        val items = ArrayList<Any>()
        items.add(UploadFilesAdapter.UploadHeader.UPLOAD_MANUALLY)
        items.add(UploadFilesAdapter.UploadOption.SCAN_VIA_CAMERA)
        items.add(UploadFilesAdapter.UploadOption.SELECT_FROM_LIBRARY)
        items.add(UploadFilesAdapter.UploadHeader.UPLOAD_VIA_LINKED_ACCOUNT)
        items.add(UploadFilesAdapter.UploadOption.SYNC_FILES_FROM_ONLINE_ACCOUNT)
        items.add(UploadFilesAdapter.UploadOption.ADD_FROM_EXISTING_FILES)
        uploadFilesAdapter.setItems(items)
        
    }

    /**
     * Restores the same three values as onCreate, so saved values override whatever the intent
     * gave.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        task = savedInstanceState.getParcelable(EXTRA_TASK)
        filePath = savedInstanceState.getString(EXTRA_FILE_PATH)
        fileName = savedInstanceState.getString(EXTRA_FILE_NAME)
    }

    /**
     * Stores task, path and name before delegating, so a pending upload survives recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(EXTRA_TASK, task)
        outState.putString(EXTRA_FILE_PATH, filePath)
        outState.putString(EXTRA_FILE_NAME, fileName)
        super.onSaveInstanceState(outState)
    }

    /**
     * Both picker results release the touch block, keep the resulting path and move on to naming
     * the file.
     */
    override fun onFileLoaded(result: ImageResult) {
        unblockTouches()
        filePath = result.filePath
        showRenameDialog()

        XLog.tag(TAG)
                .d("didProcessGalleryImageSuccess filePath_ = " + filePath)

    }

    override fun onImageLoaded(result: ImageResult) {
        unblockTouches()
        filePath = result.filePath
        showRenameDialog()
        XLog.tag(TAG)
                .d("didProcessCameraImageSuccess filePath_ = " + filePath)

    }


    companion object {
        private const val EXTRA_TASK = "EXTRA_TASK"
        private const val EXTRA_FILE_PATH = "EXTRA_FILE_PATH"
        private const val EXTRA_FILE_NAME = "EXTRA_FILE_NAME"
        private val TAG = UploadFilesActivity::class.java.simpleName
    }
}
