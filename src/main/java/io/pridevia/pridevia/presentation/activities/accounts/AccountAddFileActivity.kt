/*
 * Lets the user attach a camera photo or gallery image to a workspace, name it and upload it, then
 * returns the new document ids to the caller. Picking goes through the MediaPickerActivity
 * requests. The base calls back onFileLoaded or onImageLoaded, which store filePath and open the
 * naming dialog; its OK button stores fileName and starts the upload. The account and task extras
 * are saved and restored across recreation together with filePath and fileName, so a pending
 * upload keeps its data. Touches are blocked while media loads or uploads and released in each
 * success and error callback.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.AccountAddFileBinding
import io.pridevia.pridevia.data.media.files.ImageLoader.ImageResult
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.presentation.activities.base.MediaPickerActivity
import io.pridevia.pridevia.presentation.utils.StringUtils
import java.io.File

class AccountAddFileActivity : MediaPickerActivity(), View.OnClickListener {
    private var binding: AccountAddFileBinding? = null
    private var account: Workspace? = null
    private var task: Task? = null
    /**
     * Local path of the picked image, set in onImageSelected and turned into the File that
     * launchCamera uploads.
     */
    private var filePath: String? = null
    /**
     * Name typed in the dialog; launchCamera unwraps it, so it must be set before the upload
     * starts.
     */
    private var fileName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountAddFileBinding.inflate(layoutInflater)
        setTitle(R.string.account_add_file_title)
        setContentView(binding!!.root)

        binding!!.selectFromCameraLayout.setOnClickListener(this)
        binding!!.selectFromGalleryLayout.setOnClickListener(this)
        binding!!.linkToOnlineAccountLayout.setOnClickListener(this)
        // Both extras are read unconditionally, but launchImagePicker (run from onStart) unwraps
        // account, so the screen must be started with EXTRA_ACCOUNT or it throws.
        account = intent.getParcelableExtra<Workspace>("EXTRA_ACCOUNT")
        task = intent.getParcelableExtra<Task>("EXTRA_TASK")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        account = savedInstanceState.getParcelable<Workspace>("EXTRA_ACCOUNT")
        task = savedInstanceState.getParcelable<Task>("EXTRA_TASK")
        filePath = savedInstanceState.getString("EXTRA_FILE_PATH")
        fileName = savedInstanceState.getString("EXTRA_FILE_NAME")
        // onStart has already filled the header from the intent's account by this point; this
        // refreshes it from the restored one.
        launchImagePicker()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("EXTRA_ACCOUNT", account)
        outState.putParcelable("EXTRA_TASK", task)
        outState.putString("EXTRA_FILE_PATH", filePath)
        outState.putString("EXTRA_FILE_NAME", fileName)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Refills the account header each time the screen becomes visible.
        launchImagePicker()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Hands off to AddNewAccountActivity without finishing this screen.
            R.id.linkToOnlineAccountLayout -> AddNewAccountActivity.launcher.start(this, account, task)
            R.id.selectFromCameraLayout -> requestCameraCapture(true)
            R.id.selectFromGalleryLayout -> requestImagePick(true)
        }
    }

    override fun onFileLoaded(file: ImageResult) {
        onImageSelected(file)
    }

    override fun onCaptureError(e: Throwable) {
        // prepareLoading or showProgress blocked touches, so they must be released here or the
        // screen stays unresponsive behind the error dialog.
        unblockTouches()
        showErrorDialog(getString(R.string.cannot_take_photo_from_camera))
    }

    override fun onLoadError(e: Throwable) {
        unblockTouches()
        showErrorDialog(getString(R.string.cannot_choose_photo_from_gallery))
    }

    override fun showProgress() {
        blockTouches()
    }

    override fun prepareLoading() {
        blockTouches()
    }

    override fun onImageLoaded(imageResult: ImageResult) {
        onImageSelected(imageResult)
    }


    private fun setResultFileIds(addedFileItems: List<FileItem>) {
        // The set drops duplicate ids; each item must carry a non-null documentId or the unwrap
        // throws.
        val fileIds = HashSet<String>()
        for (item in addedFileItems) {
            fileIds.add(item.documentId!!)
        }
        // The result reuses the intent that started this screen, so the caller gets its own extras
        // back alongside the ids.
        intent.putExtra("EXTRA_ADDED_FILE_IDS", fileIds)
        setResult(RESULT_OK, intent)
    }

    private fun launchCamera() {
        blockTouches()
        showProgress(getString(R.string.please_wait), getString(R.string.loading))
        val file = File(filePath)
        // Uploads the picked file to the workspace under the chosen name; take(1) keeps only the
        // first emitted list, and observing on the main thread lets both callbacks touch views.
        val subscription = LoanRepository.uploadAttachment(account!!.id, file, fileName!!)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ fileInfos ->
                unblockTouches()
                hideProgress()
                XLog.tag(TAG)
                    .d("addFileForAccount [SUCCESS], loaded fileInfos with count = " + fileInfos.size)
                // On success the ids become the result and the screen closes; on failure it stays
                // open with touches released so the user can retry.
                setResultFileIds(fileInfos)
                finish()
            }, { e ->
                unblockTouches()
                hideProgress()
                XLog.tag(TAG).e("addFileForAccount [FAILURE], error: " + e.message, e)
                showError(e)
            })
        // Tracked with the screen's other disposables rather than left unreferenced.
        compositeDisposable.add(subscription)
    }

    private fun launchImagePicker() {
        // Only fills the header (name, owner, and a type label shown just when the workspace has a
        // profile).
        binding!!.accountNameText.setText(account!!.name)
        binding!!.accountOwnerText.setText(account!!.fullName)
        if (account!!.profile != null) {
            binding!!.accountTypeText.setVisibility(View.VISIBLE)
            binding!!.accountTypeText.setText(R.string.account_files_type_checking)
        } else {
            binding!!.accountTypeText.setVisibility(View.GONE)
        }
    }

    private fun showFileTypeDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.upload_file__type_name_for_this_photo)
        val inflater = LayoutInflater.from(this)
        val layout =
            inflater.inflate(R.layout.rename_dialog, findViewById<View>(android.R.id.content) as ViewGroup, false)
        val inputEditText = layout.findViewById<View>(R.id.inputEditText) as EditText
        // Prefills the task title, or the default photo name when that title is empty; task must
        // be non-null here.
        if (!StringUtils.isEmpty(task!!.title)) {
            inputEditText.setText(task!!.title)
        } else {
            inputEditText.setText(R.string.default_photo_name)
        }
        builder.setView(layout)
        // The listener is left null here and attached after show(), because a builder listener
        // always dismisses, while the later one keeps the dialog open until a non-empty name is
        // entered.
        builder.setPositiveButton(R.string.ok, null)
        builder.setNegativeButton(R.string.item_cancel, DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() })
        val dialog = builder.create()
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(View.OnClickListener {
            val photoName = inputEditText.text.toString()
            if (!photoName.isEmpty()) {
                dialog.dismiss()
                fileName = photoName
                launchCamera()
            }
        })
    }

    private fun onImageSelected(imageResult: ImageResult) {
        unblockTouches()
        filePath = imageResult.filePath
        // Every selection goes through the naming dialog, so an upload starts only after the user
        // confirms a name.
        showFileTypeDialog()
        XLog.tag(TAG).d("filePath_ = $filePath")
    }

    companion object {
        private val TAG = AccountAddFileActivity::class.java.simpleName
    }
}
