/*
 * Draws one file row whose controls depend on a Mode: a check image for selecting, a menu button,
 * or neither, plus an optional spacer and file image. applyModeVisibility sets visibility for the
 * whole mode and wires clicks. bind then fills the text, check state, approval thumb and
 * mode-specific controls. The bindWith variants change showSpacer or mode first, so these steps
 * run in that order. The row itself reports content clicks, the check image toggles selection in
 * MODE_CHECK, and the menu button reports menu clicks.
 */
package io.pridevia.pridevia.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.binding.FileItemBinding
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.FileItem.ApprovalState
import io.pridevia.pridevia.presentation.utils.DateFormats

class FileItemViewHolder(
    private val binding: FileItemBinding,
    private var mode: Mode,
    private var showSpacer: Boolean
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    /**
     * Null until the first bind, which is why every Listener method receives FileItem?.
     */
    private var fileInfo: FileItem? = null
    /**
     * Selection state of this row; toggled locally in MODE_CHECK and reported through
     * onCheckedChange.
     */
    private var checked: Boolean = false
    private var position = 0
    private var listener: Listener? = null

    /**
     * Applies the constructor's mode and showSpacer before any bind, so the first layout matches
     * them.
     */
    init {
        applyModeVisibility()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    fun bind(fileInfo: FileItem, checked: Boolean, position: Int, mode: Mode) {
        this.mode = mode
        this.fileInfo = fileInfo
        this.checked = checked
        this.position = position

        // Throws if tf05 is null. When it is true, the date joins the file name and tf08 fills the
        // info line. Otherwise the info line uses the file_added string with the date.
        if (fileInfo.tf05!!) {
            binding.fileNameTextView.text =
                fileInfo.fileName + " - " + DateFormats.instance.formatFileDate(fileInfo.createdDate)
            binding.fileInfoTextView.text = fileInfo.tf08
        } else {
            binding.fileNameTextView.text = fileInfo.fileName
            binding.fileInfoTextView.text = binding.fileInfoTextView.context.getString(R.string.file_added,
                DateFormats.instance.formatFileDate(fileInfo.createdDate))

        }
        updateCheckImage()

        // The thumb only changes when showSpacer is true. Otherwise it keeps what
        // applyModeVisibility set, which is GONE in every mode. Any other state leaves the thumb
        // untouched.
        when (fileInfo.approvalState) {
            ApprovalState.INITIAL -> {
                if (showSpacer == true) {
                    binding.imageViewReactionThumb.visibility = View.GONE
                }

            }
            ApprovalState.APPROVED -> {
                if (showSpacer == true) {
                    binding.imageViewReactionThumb.visibility = View.VISIBLE
                    binding.imageViewReactionThumb.setImageResource(R.drawable.upthumb)
                }


            }
            ApprovalState.DISAPPROVED -> {
                if (showSpacer == true) {
                    binding.imageViewReactionThumb.visibility = View.VISIBLE
                    // Lender mode gets the down-thumb; every other user mode gets the
                    // rejected-file icon.
                    val thumbDrawableRes = if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER) R.drawable.downthum else R.drawable.borrower_rejected_file_icon

                    binding.imageViewReactionThumb.setImageResource(thumbDrawableRes)
                }
            }
            else ->{

            }

        }

        // Uses the mode just stored, so a plain bind with a new mode still updates these two
        // controls without calling applyModeVisibility.
        when (this.mode) {
            Mode.MODE_CHECK -> {
                binding.menuImageButton.visibility = View.INVISIBLE
                binding.checkFileImageView.visibility = View.VISIBLE
            }
            Mode.MODE_MENU -> {
                binding.menuImageButton.visibility = View.VISIBLE
                binding.checkFileImageView.visibility = View.INVISIBLE
            }
            Mode.MODE_NONE -> {
                binding.menuImageButton.visibility = View.INVISIBLE
                binding.checkFileImageView.visibility = View.INVISIBLE
            }
        }

        // Row taps go straight to the listener's onContentClick without toggling checked, even in
        // MODE_CHECK; only the check image toggles.
        itemView.setOnClickListener {
            listener?.onContentClick(fileInfo, position)
        }
    }

    fun bindWithMode(
        fileInfo: FileItem,
        checked: Boolean,
        position: Int,
        mode: Mode,
        showSpacer: Boolean
    ) {
        // Both fields are stored before applyModeVisibility so it works from the new values. bind
        // runs after it, so its thumb visibility wins over the GONE set there.
        this.showSpacer = showSpacer
        this.mode = mode
        applyModeVisibility()
        bind(fileInfo, checked, position, this.mode)
    }

    /**
     * Keeps the current mode and changes only showSpacer.
     */
    fun bindWithSpacer(fileInfo: FileItem, checked: Boolean, position: Int, showSpacer: Boolean) {
        this.showSpacer = showSpacer
        applyModeVisibility()
        bind(fileInfo, checked, position, mode)
    }

    fun bindSelection(
        fileInfo: FileItem,
        position: Int,
        selected: Boolean,
        isLastItem: Boolean
    ) {
        // Always binds unchecked with the spacer shown. An unselected row gets no background,
        // divider or menu change here, so it keeps whatever bind left.
        bindWithSpacer(fileInfo, false, position, true)
        if (selected) {
            binding.fileItemBaseLayout.setBackgroundColor(Color.WHITE)
            binding.bottomView.visibility = if (isLastItem) View.GONE else View.VISIBLE
            binding.menuImageButton.visibility = when {
                // Throws if hasAccess is null. Without access the menu is INVISIBLE, so it still
                // holds its space.
                !fileInfo.hasAccess!! -> View.INVISIBLE
                else -> View.VISIBLE
            }
        }

    }

    private fun onContentClick() {
        // In MODE_CHECK a tap flips checked, redraws the image and reports the new value; in other
        // modes it acts like a row tap.
        if (mode == Mode.MODE_CHECK) {
            checked = !checked
            updateCheckImage()

            listener?.onCheckedChange(fileInfo, position, checked)
        } else {
            listener?.onContentClick(fileInfo, position)
        }
    }

    private fun onMenuClick() {
        listener?.onMenuClick(fileInfo, position)
    }


    private fun updateCheckImage() {
        // The drawable and its tint both follow checked: colorPrimary when on, greyish when off.
        binding.checkFileImageView.setImageResource(if (checked) R.drawable.check_on else R.drawable.check_off)
        binding.checkFileImageView.imageTintList =
            ColorStateList.valueOf(
                if (checked) ContextCompat.getColor(
                    binding.checkFileImageView.context,
                    R.color.colorPrimary
                )
                else ContextCompat.getColor(binding.checkFileImageView.context, R.color.greyish)
            )
    }

    // Sets spacer and image visibility for the current mode and wires the click listeners
    private fun applyModeVisibility() {
        // MODE_MENU always shows the spacer; the other two modes follow showSpacer. The file image
        // and thumb are hidden first. The file image is then shown whenever showSpacer is true, in
        // any mode.
        when (mode) {
            Mode.MODE_CHECK -> {
                if (showSpacer) binding.spacerView.visibility = View.VISIBLE
                else binding.spacerView.visibility = View.GONE
                binding.imageViewFileImage.visibility = View.GONE
                binding.imageViewReactionThumb.visibility = View.GONE
            }
            Mode.MODE_MENU -> {
                binding.spacerView.visibility = View.VISIBLE
                binding.imageViewFileImage.visibility = View.GONE
                binding.imageViewReactionThumb.visibility = View.GONE
            }
            Mode.MODE_NONE -> {
                if (showSpacer) binding.spacerView.visibility = View.VISIBLE
                else binding.spacerView.visibility = View.GONE
                binding.imageViewFileImage.visibility = View.GONE
                binding.imageViewReactionThumb.visibility = View.GONE
            }
        }

        if (showSpacer) {
            binding.imageViewFileImage.visibility = View.VISIBLE
        }

        // Setting the same listener again on each call is harmless; onClick tells the two views
        // apart by id.
        binding.checkFileImageView.setOnClickListener(this)
        binding.menuImageButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.checkFileImageView -> onContentClick()
            R.id.menuImageButton -> onMenuClick()
        }
    }

    enum class Mode {
        MODE_CHECK,
        MODE_MENU,
        MODE_NONE
    }

    interface Listener {
        fun onContentClick(fileInfo: FileItem?, position: Int)
        fun onCheckedChange(fileInfo: FileItem?, position: Int, checked: Boolean)
        fun onMenuClick(fileInfo: FileItem?, position: Int)
    }

    companion object Factory {
        /**
         * Inflates against parent with attachToRoot false, so the parent's layout params apply
         * while RecyclerView does the attaching.
         */
        fun create(parent: ViewGroup, mode: Mode, showSpacer: Boolean): FileItemViewHolder {
            val binding = FileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FileItemViewHolder(binding, mode, showSpacer)
        }
    }
}
