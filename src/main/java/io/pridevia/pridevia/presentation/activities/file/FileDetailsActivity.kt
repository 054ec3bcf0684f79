/*
 * Displays the details of one uploaded file: its task, the requirement it satisfies, uploader,
 * upload time and approval status. The FileItem arrives as a Parcelable extra set by start. When
 * that extra is present, onCreate reads it and builds a FileDetailsPresenterImpl bound to this
 * activity as its FileDetailsView. onStart calls the presenter's onShown. showFileInfo, part of
 * FileDetailsView, fills the bound rows; each row is a layout with a title text and a content
 * text, and the status row also has a reaction image.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.binding.FileDetailsBinding
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.DateFormats

class FileDetailsActivity : BaseActivity(), FileDetailsView {
    companion object {
        private val TAG: String = FileDetailsActivity::class.java.simpleName

        fun start(context: Context, fileInfo: FileItem?) {
            XLog.tag(TAG).d("Start ${TAG}")
            val intent = Intent(context, FileDetailsActivity::class.java)
            intent.putExtra("EXTRA_FILE_INFO", fileInfo)
            context.startActivity(intent)
        }
    }

    private var binding: FileDetailsBinding? = null

    /**
     * The three row roots are kept so showFileInfo can hide or show whole rows, not just their
     * text.
     */
    private var taskInfoLayout: RelativeLayout? = null

    private var requirementsLayout: RelativeLayout? = null

    private var additionalInfoLayout: RelativeLayout? = null

    private var presenter: FileDetailsPresenter? = null

    fun setPresenter(presenter: FileDetailsPresenter?) {
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FileDetailsBinding.inflate(layoutInflater)

        setContentView(binding!!.root)

        additionalInfoLayout = binding!!.additionalInfo.root
        taskInfoLayout = binding!!.taskInfo.root
        requirementsLayout = binding!!.requirementsInfo.root

        showBackButton()
        // A presenter is created only when the extra is present; otherwise presenter stays null.
        var fileInfo: FileItem? = null
        if (intent != null) {
            fileInfo = intent.getParcelableExtra("EXTRA_FILE_INFO")
        }
        if (fileInfo != null) {
            setPresenter(FileDetailsPresenterImpl(this, fileInfo))
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from other screens, so the presenter's onShown is
        // called more than once per activity instance.
        presenter!!.onShown()
    }

    /**
     * Titles are always written; each content text is written only when its source field is
     * non-null, so a missing value leaves whatever the layout already holds.
     */
    override fun showFileInfo(fileInfo: FileItem) {
        binding!!.taskInfo.titleTextView.setText(R.string.task)
        binding!!.requirementsInfo.titleTextView.setText(R.string.satisfies_requirements_for)
        if (fileInfo!!.attachment != null) {
            binding!!.taskInfo.contentTextView.text = fileInfo.attachment!!.title
            if (fileInfo.attachment!!.responsibleUser != null) {
                binding!!.requirementsInfo.contentTextView.text = fileInfo.attachment!!.responsibleUser!!.getFullName()
            }
        } else {
            // Without an attachment there is no task or responsible user, so both rows are removed
            // from the layout.
            taskInfoLayout!!.visibility = View.GONE
            requirementsLayout!!.visibility = View.GONE
        }
        binding!!.uploadedInfo.titleTextView.setText(R.string.uploaded_by)
        // The uploader text is gated on the uploader value.
        if (fileInfo.displayUploader != null) {
            binding!!.uploadedInfo.contentTextView.text = fileInfo.displayUploader
        }
        binding!!.timeUploadedInfo.titleTextView.setText(R.string.time_uploaded)
        if (fileInfo.createdDate != null) {
            binding!!.timeUploadedInfo.contentTextView.text = DateFormats.formatDetailsDate(fileInfo.createdDate)
        }
        binding!!.statusInfo.titleTextView.setText(R.string.status_details)
        val approvalState = fileInfo.approvalState
        if (approvalState != null) {
            // Each branch sets the status text and decides whether the extra row is visible:
            // INITIAL and any other state hide it, DISAPPROVED shows the rejection comment,
            // APPROVED shows the document type if one is set.
            when (approvalState) {
                FileItem.ApprovalState.INITIAL -> {
                    additionalInfoLayout!!.visibility = View.GONE
                    binding!!.statusInfo.contentTextView.setText(R.string.pending_review)
                    binding!!.additionalInfo.contentTextView.setText(R.string.pending_review)
                }
                FileItem.ApprovalState.DISAPPROVED -> {
                    additionalInfoLayout!!.visibility = View.VISIBLE
                    binding!!.statusInfo.reactionImageView.visibility = View.VISIBLE
                    // The rejection icon depends on the user mode: lenders see downthum, everyone
                    // else the borrower icon.
                    binding!!.statusInfo.reactionImageView.setImageResource(if (AppConfig.getUserMode() === AppConfig.UserMode.MODE_LENDER) R.drawable.downthum else R.drawable.borrower_rejected_file_icon)
                    // Both author and date are needed for the detailed text; with an author but a
                    // null date, for example, only the plain rejected string is shown.
                    if (fileInfo.approvalStatusAuthor != null && fileInfo.approvalStatusDate != null) {
                        binding!!.statusInfo.contentTextView.text =
                                getString(R.string.rejected_by_on, fileInfo.approvalStatusAuthor, DateFormats.formatChatDate(fileInfo.approvalStatusDate))
                    } else {
                        binding!!.statusInfo.contentTextView.setText(R.string.rejected)
                    }
                    binding!!.additionalInfo.titleTextView.setText(R.string.rejection_reason)
                    binding!!.additionalInfo.contentTextView.text = fileInfo.comment
                }
                FileItem.ApprovalState.APPROVED -> {
                    if (fileInfo.approvalStatusAuthor != null && fileInfo.approvalStatusDate != null) {
                        binding!!.statusInfo.contentTextView.text =
                                getString(R.string.approved_by_on, fileInfo.approvalStatusAuthor, DateFormats.formatChatDate(fileInfo.approvalStatusDate))
                    } else {
                        binding!!.statusInfo.contentTextView.setText(R.string.approved)
                    }
                    binding!!.statusInfo.reactionImageView.visibility = View.VISIBLE
                    binding!!.statusInfo.reactionImageView.setImageResource(R.drawable.approvethhumbs)
                    // Approved files show the extra row only when a document type is known,
                    // labelled with that type's name.
                    if (fileInfo.documentType != null) {
                        additionalInfoLayout!!.visibility = View.VISIBLE
                        binding!!.additionalInfo.titleTextView.setText(R.string.file_type)
                        binding!!.additionalInfo.contentTextView.text = fileInfo.documentType!!.name
                    } else {
                        additionalInfoLayout!!.visibility = View.GONE
                    }
                }
                else -> {
                    additionalInfoLayout!!.visibility = View.GONE
                    binding!!.statusInfo.contentTextView.setText(R.string.pending_review)
                    binding!!.additionalInfo.contentTextView.setText(R.string.pending_review)
                }
            }
        } else {
            // A null approval state is also treated as pending review.
            additionalInfoLayout!!.visibility = View.GONE
            binding!!.statusInfo.contentTextView.setText(R.string.pending_review)
            binding!!.additionalInfo.contentTextView.setText(R.string.pending_review)
        }
    }
}
