/*
 * Marks existing file items as approved with one chosen document type (mode 1), or uploads a local
 * file or content URI for a task and then approves the uploaded item (mode 2). The companion
 * builds intents whose extras onCreate reads back according to EXTRA_MODE. onStart fills the
 * fields through initViews, and the approve button routes to approveFiles or uploadFile; a
 * successful upload hands its single item on to approveFiles. A document type picked in
 * SelectDocumentTypeActivity returns through onActivityResult and is held in documentType until
 * approval copies it onto every file. Failures go through handleError, which picks either a LOS
 * login dialog or the generic error path.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivityApproveFileBinding
import io.pridevia.pridevia.chats.ApiException
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.NamedEntity
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.los.LOSAccountsActivity
import io.pridevia.pridevia.presentation.activities.los.LosMode
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.utils.StringUtils
import io.pridevia.pridevia.presentation.views.BaseInlineField
import java.io.File
import java.util.ArrayList
import com.elvishew.xlog.XLog

class ApproveFileActivity : BaseActivity(), View.OnClickListener {

    /**
     * Every builder here sets EXTRA_MODE, and its extra keys must match the strings read in
     * onCreate for that mode, or the fields stay null.
     */
    companion object Launcher {

        val TAG: String = ApproveFileActivity::class.java.simpleName

        /**
         * Create activity intent from file list
         * @param context Activity context
         * @param files future approved file items
         * @param loanFolderId opened loan folder id
         * @param ownerId task owner user id
         * @return activity intent
         */
        fun createFilesIntent(context: Context?, files: List<FileItem>?, loanFolderId: String?, ownerId: String?): Intent {
            val intent = Intent(context, ApproveFileActivity::class.java)
            // A null files list throws here through the non-null assertion, before any intent is
            // built.
            intent.putExtra("EXTRA_FILES", ArrayList(files!!))
            intent.putExtra("EXTRA_LOAN_FOLDER_ID", loanFolderId)
            intent.putExtra("EXTRA_OWNER_ID", ownerId)
            intent.putExtra("EXTRA_MODE", 1)
            return intent
        }

        /**
         * Builds the mode 2 intent. Its ownerId is later compared with the task's responsible user
         * when the document type picker is opened.
         */
        fun createTaskIntent(context: Context?, task: Task?, filePath: String?, documentUri: Uri?, ownerId: String?, milestoneName: String?): Intent {
            val intent = Intent(context, ApproveFileActivity::class.java)
            intent.putExtra("EXTRA_TASK", task)
            intent.putExtra("EXTRA_FILE_PATH", filePath)
            intent.putExtra("EXTRA_DOCUMENT_URI", documentUri)
            intent.putExtra("EXTRA_MODE", 2)
            intent.putExtra("EXTRA_OWNER_ID", ownerId)
            intent.putExtra("EXTRA_MILESTONE_NAME", milestoneName)
            return intent
        }

        /**
         * Create activity intent
         * @param context Activity context
         * @param fileInfo future approved file item
         * @param loanFolderId opened loan folder id
         * @param ownerId task owner user id
         * @return activity intent
         */
        fun createFileIntent(context: Context?, fileInfo: FileItem, loanFolderId: String?, ownerId: String?): Intent {
            // Wrapping one item in a list lets it share the mode 1 path, where initViews takes the
            // single-file branch because the size is 1.
            val files = ArrayList<FileItem>()
            files.add(fileInfo)

            val intent = Intent(context, ApproveFileActivity::class.java)
            intent.putExtra("EXTRA_FILES", files)
            intent.putExtra("EXTRA_LOAN_FOLDER_ID", loanFolderId)
            intent.putExtra("EXTRA_OWNER_ID", ownerId)
            intent.putExtra("EXTRA_MODE", 1)
            return intent
        }

        /**
         * Start activity to upload a file for the task and approve it
         * @param context Activity context
         * @param task task the file belongs to
         */
        fun startTaskActivity(context: Context, task: Task?, filePath: String?, documentUri: Uri?, ownerId: String?, milestoneName: String?) {
            XLog.tag(TAG).d("Start " + TAG)

            context.startActivity(createTaskIntent(context, task, filePath, documentUri, ownerId, milestoneName))
        }
    }

    /**
     * In mode 1 this comes from the intent. In mode 2 it stays null until an upload succeeds, and
     * then holds just the uploaded item.
     */
    private var files: MutableList<FileItem>? = null
    private var loanFolderId: String? = null
    private var ownerId: String? = null
    /**
     * This type is applied to each file in approveFiles. While it is null, the type field listener
     * keeps the approve button disabled.
     */
    private var documentType: NamedEntity? = null

    // 1: approve the given files, 2: upload a file for the task and approve it
    private var mode: Int = 0
    private var task: Task? = null
    private var filePath: String? = null
    private var documentUri: Uri? = null

    private var binding: ActivityApproveFileBinding? = null

    /**
     * Keeps the typed file name across the trip to the type picker, because initViews runs again
     * in onStart and would otherwise reset the field.
     */
    private var inputFileName: String? = ""
    private var milestoneName = ""

    /**
     * Runs on every onStart, so returning from the type picker rebuilds all fields from the
     * current state. In mode 1 with an empty list, none of the branches match and the fields keep
     * their layout defaults.
     */
    private fun initViews() {

        binding!!.categoryNeonField.isEnabled = false
        binding!!.categoryNeonField.setEditable(false)

        binding!!.fileTypeNeonField.setEditable(false)
        // Fires whenever the type field text is set, so each assignment to
        // fileTypeNeonField.inputText below re-evaluates whether approving is allowed.
        binding!!.fileTypeNeonField.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(field: BaseInlineField) {
                binding!!.approveButton.isEnabled = documentType != null
            }
        }

        if (mode == 1 && files!!.size == 1) {
            // single file approval

            val fileInfo = files!![0]

            binding!!.fileNameNeonField.isEnabled = false
            binding!!.fileNameNeonField.setEditable(false)

            binding!!.approveButton.setText(R.string.approve_file)

            if (fileInfo != null) {

                binding!!.fileNameNeonField.inputText = fileInfo.fileName.orEmpty()
                if(fileInfo.attachment != null) {
                    // The category shows the local path only when the file has an attachment;
                    // otherwise it stays as it was.
                    binding!!.categoryNeonField.inputText = fileInfo.localPath.orEmpty()
                }
                // A type without an entityId counts as no type. The field then shows the empty
                // label and documentType is cleared, which disables approval.
                if (fileInfo.documentType != null && fileInfo.documentType!!.entityId != null) {
                    documentType = fileInfo.documentType
                    binding!!.fileTypeNeonField.inputText = fileInfo.documentType!!.name.orEmpty()

                } else {
                    binding!!.fileTypeNeonField.inputText = getString(R.string.empty_type)
                    documentType = null
                }
            }
            binding!!.titleTextView.setText(R.string.approve_file)

        } else if (mode == 1 && files!!.size > 1) {
            // multiple files approval

            binding!!.fileNameNeonField.isEnabled = false
            binding!!.fileNameNeonField.setEditable(false)

            binding!!.fileNameNeonField.inputText = getString(R.string.multiple)

            var categoryName: String? = ""

            // The category comes from the first file that has a local path and stays empty when
            // none has one.
            for (fileInfo in files!!) {
                if(fileInfo.localPath != null) {
                    categoryName = fileInfo.localPath!!
                    break
                }
            }

            binding!!.categoryNeonField.inputText = categoryName.orEmpty()

            // take the first non-null document type

            for (fileInfo in files!!) {
                // This takes the first non-null type even if it has no entityId. Example: types
                // [null, X with null entityId, Y] pick X, the check below rejects it, and Y is
                // never tried, so the field shows the empty label.
                if (fileInfo.documentType != null) {
                    documentType = fileInfo.documentType
                    break
                }
            }
            if (documentType != null && documentType!!.entityId != null) {
                binding!!.fileTypeNeonField.inputText = documentType!!.name.orEmpty()
            } else {
                binding!!.fileTypeNeonField.inputText = getString(R.string.empty_type)
                documentType = null
            }

        } else if (mode != 1) {
            binding!!.approveImageView.setImageResource(R.drawable.ic_lqb)

            binding!!.fileNameNeonField.isEnabled = true
            binding!!.fileNameNeonField.setEditable(true)

            binding!!.approveButton.setText(R.string.upload_file)

            // inputFileName starts as "", so on the first start the name falls through to the
            // sanitized task title or the default name. After a picker round trip, the typed name
            // wins.
            if (inputFileName != null && inputFileName!!.length != 0) {
                binding!!.fileNameNeonField.inputText = inputFileName.orEmpty()
            } else if (!StringUtils.isEmpty(task!!.title)) {
                binding!!.fileNameNeonField.inputText = StringUtils.sanitizeFilename(task!!.title!!)
            } else {
                binding!!.fileNameNeonField.inputText = getString(R.string.default_photo_name)
            }

            binding!!.categoryNeonField.inputText = milestoneName

            binding!!.fileTypeNeonField.inputText = getString(R.string.empty_type)

            if (documentType != null) {
                binding!!.fileTypeNeonField.inputText = documentType!!.name.orEmpty()
            } else {
                binding!!.fileTypeNeonField.inputText = getString(R.string.empty_type)
            }

            binding!!.titleTextView.setText(R.string.upload_to_los)
        }

        // Puts the cursor after the prefilled name so typing appends to it.
        binding!!.fileNameNeonField.inputEditText.setSelection(binding!!.fileNameNeonField.inputEditText.text.length)

        binding!!.approveButton.setOnClickListener(this)
        binding!!.viewPdfLayout.setOnClickListener(this)
        binding!!.cancelTextView.setOnClickListener(this)

        binding!!.fileTypeClickArea.setOnClickListener(this)
        binding!!.questionImageView.setOnClickListener(this)
    }

    /**
     * Changes each FileItem in place (approved, not new, current type) before any request, so
     * these changes are already made even if the request fails. One file goes through the
     * single-file call, and several go through the batch call.
     */
    private fun approveFiles() {
        val approvedFiles = ArrayList<FileItem>()
        for (file in files!!) {
            file.approvalState = FileItem.ApprovalState.APPROVED
            file.isNew = false
            file.documentType = documentType
            approvedFiles.add(file)
        }

        // Touches stay blocked and progress is shown until one of the two subscriber callbacks
        // runs.
        blockTouches()
        showProgress(getString(R.string.please_wait), getString(R.string.loading))

        compositeDisposable.add(Flowable.just(approvedFiles).flatMap { approved ->
            if (approved != null && approved.size == 1) {
                // toList().toFlowable() turns the single-file result into a list stream, so both
                // branches feed the same subscriber.
                BaseApiV2Manager.updateFileStatus(loanFolderId, files!![0]).toList().toFlowable()
            } else {
                BaseApiV2Manager.updateFilesStatuses(loanFolderId, files!!)
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                XLog.tag(TAG).d("Approve success")

                unblockTouches()
                hideProgress()

                // Mode 1 returns the changed files to the caller as RESULT_OK. Mode 2 goes back to
                // the task list with an update flag instead of setting a result.
                if (mode == 1) {
                    val data = Intent()
                    data.putExtra("EXTRA_FILES", ArrayList(files!!))
                    setResult(Activity.RESULT_OK, data)
                } else {
                    TasksAccountsActivity.returnToTasksWithUpdate(this, task, true)
                }
                finish()
            },
            { error ->
                unblockTouches()
                hideProgress()

                XLog.tag(TAG).e("Error", error)
                handleError(error)
            })
        )
    }

    @SuppressLint("CheckResult")
    private fun uploadFile() {
        blockTouches()
        showProgress(getString(R.string.please_wait), getString(R.string.loading))
        val responsibleUserId = task!!.responsibleUser!!.userId
        val fileName = binding!!.fileNameNeonField.inputText

        // The upload is released at destroy, not at stop, so that it finishes while the screen is
        // away.
        destroyDisposables.add(Flowable.just(1).flatMap<FileItem> {
            // A file path is tried before a document URI. When neither was passed, the exception
            // thrown inside flatMap reaches the error callback and handleError, not the caller.
            if (filePath != null) {
                val file = File(filePath)
                LoanRepository.uploadLoanDocument(responsibleUserId, file, fileName!!, "", task!!.taskId)
            } else if (documentUri != null) {
                LoanRepository.uploadFileFromUri(this, responsibleUserId, documentUri, fileName!!, "", task!!.taskId)
            } else {
                throw ApiException("FileInfo not found")
            }
        }
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { fileInfo: FileItem ->
                    unblockTouches()
                    hideProgress()

                    XLog.tag(TAG).d("uploadFileByLender [SUCCESS]")

                    // Tags the uploaded item with its task and makes it the only entry in files,
                    // so approveFiles uses the single-file update path.
                    fileInfo.taskId = task!!.taskId
                    files = ArrayList<FileItem>()
                    files!!.add(fileInfo)

                    // Approval starts only after an upload succeeds, and it blocks touches and
                    // shows progress again for its own request.
                    approveFiles()
                },
                { error ->
                    unblockTouches()
                    hideProgress()

                    XLog.tag(TAG).e("uploadFileByLender [FAILURE], error: " + error.message, error)
                    handleError(error)
                }
            ))
    }

    /**
     * Only an ApiException whose error body has errorType 1 gets the LOS dialog. Any other error,
     * or a missing error body, goes to showError.
     */
    private fun handleError(error: Throwable) {
        if (error is ApiException) {
            val errorResponse = error.error
            // error type 1 is reported as a LOS login failure
            if (errorResponse != null && errorResponse.errorType == 1) {
                showLosError(errorResponse.message)
            } else {
                showError(error)
            }
        } else {
            showError(error)
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Ignore only closes the dialog and
     * leaves this screen open, while Fix opens the LOS accounts screen in its
     * show-connected-if-present mode.
     */
    fun showLosError(error: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.los_login_unsuccessful)
        builder.setMessage(error)
        builder.setCancelable(false)
        builder.setNegativeButton(R.string.ignore,
            IgnoreClickListener())
        builder.setPositiveButton(R.string.fix,
            DialogInterface.OnClickListener { dialogInterface, i ->
                LOSAccountsActivity.start(
                    this@ApproveFileActivity,
                    LosMode.MODE_SHOW_CONNECTED_IF_PRESENT
                )
            })

        val dialog = builder.create()
        dialog.show()

    }

    /**
     * Pressing OK also finishes this activity, so confirming an error leaves the screen. Because
     * the dialog is cancellable, dismissing it with back keeps the screen open.
     */
    override fun showErrorDialog(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.error)
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton(this.getString(R.string.ok),
            DialogInterface.OnClickListener { dialog, which ->
                dialog.cancel()
                finish()
            })

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * 2031 is the request code passed to startActivityForResult when the type picker is opened
     * from fileTypeClickArea.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 2031 && resultCode == Activity.RESULT_OK) {
            documentType = data!!.getParcelableExtra("EXTRA_DOCUMENT_TYPE")
            // In mode 2, files is still null before the upload, so only documentType is kept here
            // and approveFiles applies it later.
            if (files != null) {
                for (file in files!!) {
                    file.documentType = documentType
                }
            }
            // Setting the text triggers the type field listener, which enables the approve button
            // now that documentType is set.
            binding!!.fileTypeNeonField.inputText = documentType!!.name.orEmpty()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The portrait lock is applied only below Android O.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = ActivityApproveFileBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        mode = intent.getIntExtra("EXTRA_MODE", 1)
        if (mode == 1) {
            files = intent.getParcelableArrayListExtra<FileItem>("EXTRA_FILES")
            loanFolderId = intent.getStringExtra("EXTRA_LOAN_FOLDER_ID")
            ownerId = intent.getStringExtra("EXTRA_OWNER_ID")
        } else {
            task = intent.getParcelableExtra<Task>("EXTRA_TASK")
            filePath = intent.getStringExtra("EXTRA_FILE_PATH")
            documentUri = intent.getParcelableExtra("EXTRA_DOCUMENT_URI")

            // In mode 2, the loan folder comes from the task itself, so a missing EXTRA_TASK
            // throws here.
            loanFolderId = task!!.loanFolderId
            ownerId = intent.getStringExtra("EXTRA_OWNER_ID")
            milestoneName = intent.getStringExtra("EXTRA_MILESTONE_NAME").orEmpty()
        }

        // The tooltip bubble starts hidden, and questionImageView toggles its visibility.
        binding!!.bubbleLayout.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()

        initViews()
    }

    override fun onClick(view: View) {
        // Dispatches on view id. All of these views get this listener at the end of initViews.
        when (view.id) {

            R.id.cancelTextView -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            // The button label and action follow mode: approve for mode 1, upload then approve
            // otherwise.
            R.id.approveButton -> {
                if (mode == 1) {
                    approveFiles()
                } else {
                    uploadFile()
                }
            }

            R.id.questionImageView -> {
                if(binding!!.bubbleLayout.visibility == View.VISIBLE) {
                    binding!!.bubbleLayout.visibility = View.GONE
                    binding!!.questionImageView.setImageResource(R.drawable.tooltip_unchecked)
                } else {
                    binding!!.bubbleLayout.visibility = View.VISIBLE
                    binding!!.questionImageView.setImageResource(R.drawable.tooltip_unchecked)
                }
            }

            R.id.viewPdfLayout -> {
                FileViewActivity.startWithAsset(this, "files/file_checklist.pdf")
            }

            R.id.fileTypeClickArea -> {
                // before going to SelectDocumentTypeActivity save the file's name
                inputFileName = binding!!.fileNameNeonField.inputText
                // The second argument is true only when the responsible user from
                // getDocumentTypeName equals the owner id from the intent. The picker's result
                // comes back in onActivityResult under 2031.
                startActivityForResult(
                    SelectDocumentTypeActivity.Launcher.createIntent(
                        this,
                        loanFolderId,
                        getDocumentTypeName() == ownerId
                    ), 2031
                )
            }
        }
    }

    /**
     * Get the responsible user id of the files' tasks (the last one found),
     * or of the current task when not approving existing files
     * @return the responsible user id, or an empty string if none was found
     */
    private fun getDocumentTypeName(): String? {
        // Example in mode 1: files with attachment users u1, no attachment, and u2 give "u2". A
        // file whose attachment has a null responsibleUser throws at the assertion below.
        var type: String? = ""

        if (files != null) {
            for (file in files!!) {
                if (file.attachment != null && file.attachment!!.responsibleUser!!.userId != null) {
                    type = file.attachment!!.responsibleUser!!.userId!!
                }
            }
        }

        // In mode 2 the task's responsible user replaces anything found in files, even when that
        // user id is null.
        if (mode != 1) {
            type = task!!.responsibleUser!!.userId
        }

        return type
    }

    /**
     * Used for the Ignore button; cancelling only closes the dialog and does nothing else.
     */
    private class IgnoreClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.cancel()
        }
    }
}
