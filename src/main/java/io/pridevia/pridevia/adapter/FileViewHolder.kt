/*
 * Renders one workspace row in a RecyclerView list, showing its name, added date, an icon and a
 * status line taken from the workspace's connection profile. Holders are built through create,
 * which inflates the row binding into a companion field that the constructor then copies, so each
 * holder must come straight from create. The adapter calls setListener and bind(file, position).
 * bind stores both and calls bindItem, which first resets the reused views to defaults and then
 * picks text, color, icon, typeface and animation from the ConnectionStatus. A tap on itemLayout
 * goes through onClick and notifyItemSelected to the listener, with the stored workspace and
 * position.
 */
package io.pridevia.pridevia.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.AccountItemBinding
import io.pridevia.pridevia.model.Connection.ConnectionStatus
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.presentation.utils.DateFormats
import io.pridevia.pridevia.presentation.utils.loadItalicTypeface
import io.pridevia.pridevia.presentation.utils.loadRegularTypeface

/**
 * The view passed in is the binding's root, given by create; a null view throws at construction
 * because of the non-null assertion.
 */
class FileViewHolder(view: View?, mode: Mode) : RecyclerView.ViewHolder(view!!), View.OnClickListener {

    /**
     * Callback for row taps; file can be null because fileItem is nullable until bind has run.
     */
    interface ItemClickListener {
        fun onItemClick(file: Workspace?, position: Int)
    }

    // Each holder keeps the binding inflated for its own view.
    private val binding: AccountItemBinding? = lastBinding

    /**
     * Set by setListener; while it is null, taps are ignored.
     */
    private var listener: ItemClickListener? = null

    /**
     * Workspace from the last bind; bindItem and notifyItemSelected both read it.
     */
    private var fileItem: Workspace? = null

    /**
     * Adapter position captured at bind time; it is not recomputed when the tap is reported.
     */
    private var position: Int = 0

    enum class Mode {
        MODE_VIEW,
        MODE_EDIT
    }

    /**
     * Loads the rotate_infinite animation and starts it on the status icon; the non-spinning
     * branches and the no-profile case call clearAnimation so a recycled row does not keep
     * rotating.
     */
    private fun startStatusAnimation() {
        val context = itemView.context
        binding!!.statusImageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_infinite))
    }

    /**
     * Reports the workspace and position stored by bind; the safe call makes a tap a no-op when no
     * listener is set.
     */
    fun notifyItemSelected() {
        listener?.onItemClick(fileItem, position)
    }

    /**
     * Fills every view of the row from fileItem, which must already be set by bind, because each
     * access uses a non-null assertion.
     */
    @SuppressLint("SetTextI18n")
    fun bindItem() {
        val context = itemView.context
        val typeface =
            loadRegularTypeface(context)
        val typefaceIta = loadItalicTypeface(context)

        // The date goes through DateFormats and is inserted into the file_added string as its
        // format argument.
        binding!!.accountNameTextView.text = fileItem!!.name
        binding!!.descriptionTextView.text = context.getString(
            R.string.file_added, DateFormats.instance.formatFileDate(
                fileItem!!.date
            )
        )
        // Cancels any Glide request still pending on this recycled icon view, so an image from a
        // previous row cannot arrive later; the tinted folder icon is then the default until a
        // connection image replaces it below.
        Glide.with(context).clear(binding!!.iconImageView)
        binding!!.iconImageView.setImageResource(R.drawable.ic_folder)
        binding!!.iconImageView.imageTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding!!.iconImageView.context,
                    R.color.colorPrimary
                )
            )
        // Defaults for a reused holder: the normal bottom view shows and the warning one hides;
        // only QUESTION, ERROR and DELETED swap them.
        binding!!.warningBottomView.visibility = View.GONE
        binding!!.bottomView.visibility = View.VISIBLE

        if (fileItem!!.profile != null) {
            // A missing status is written back into the model as UNKNOWN, which no branch below
            // names, so it reaches the else branch and the status views are hidden.
            if (fileItem!!.profile!!.status == null) {
                fileItem!!.profile!!.status = ConnectionStatus.UNKNOWN
            }
            // In-progress states use the italic face, the rest the regular one
            val statusTypeface: Typeface
            // DOWNLOADING, VERIFYING, CONNECTING, ERROR and DELETED show the status_loading icon
            // tinted colorPrimary and rotating; DONE and QUESTION show a static, untinted icon and
            // clear any running animation.
            when (fileItem!!.profile!!.status) {
                // The count is turned into text with string concatenation, so a fileCount of 3 is
                // passed as the string "3" to n_files_available.
                ConnectionStatus.DONE -> {
                    setStatusVisible(true)
                    binding!!.statusTextView.text =
                        context.getString(R.string.n_files_available, "" + fileItem!!.fileCount)
                    binding!!.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.greyish))
                    statusTypeface = typeface!!
                    binding!!.statusImageView.setImageResource(R.drawable.status_done)
                    binding!!.statusImageView.imageTintList = null
                    binding!!.statusImageView.clearAnimation()
                }
                ConnectionStatus.DOWNLOADING -> {
                    setStatusVisible(true)
                    binding!!.statusTextView
                        .text = context.getString(R.string.downloading_documents_cell_status)
                    binding!!.statusTextView
                        .setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    statusTypeface = typefaceIta!!
                    binding!!.statusImageView
                        .setImageResource(R.drawable.status_loading)
                    binding!!.statusImageView.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                binding!!.statusImageView.context,
                                R.color.colorPrimary
                            )
                        )
                    startStatusAnimation()
                }
                ConnectionStatus.VERIFYING -> {
                    setStatusVisible(true)
                    binding!!.statusTextView
                        .text = context.getString(R.string.verifying_identity)
                    binding!!.statusTextView
                        .setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    statusTypeface = typefaceIta!!
                    binding!!.statusImageView
                        .setImageResource(R.drawable.status_loading)
                    binding!!.statusImageView.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                binding!!.statusImageView.context,
                                R.color.colorPrimary
                            )
                        )
                    startStatusAnimation()
                }
                ConnectionStatus.CONNECTING -> {
                    setStatusVisible(true)
                    binding!!.statusTextView
                        .text = context.getString(R.string.connecting_identity)
                    binding!!.statusTextView
                        .setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    statusTypeface = typefaceIta!!
                    binding!!.statusImageView
                        .setImageResource(R.drawable.status_loading)
                    binding!!.statusImageView.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                binding!!.statusImageView.context,
                                R.color.colorPrimary
                            )
                        )
                    startStatusAnimation()
                }
                // Alert color with a static question icon, and the warning bottom view replaces
                // the normal one.
                ConnectionStatus.QUESTION -> {
                    setStatusVisible(true)
                    binding!!.statusTextView
                        .text = context.getString(R.string.verification_needed_cell_status)
                    binding!!.statusTextView
                        .setTextColor(ContextCompat.getColor(context, R.color.status_alert))
                    statusTypeface = typeface!!
                    binding!!.statusImageView
                        .setImageResource(R.drawable.status_question)
                    binding!!.statusImageView.imageTintList = null
                    binding!!.statusImageView.clearAnimation()
                    binding!!.warningBottomView.visibility = View.VISIBLE
                    binding!!.bottomView.visibility = View.GONE
                }
                // Alert-colored error text while the icon keeps spinning; the bottom views are
                // swapped as in QUESTION.
                ConnectionStatus.ERROR -> {
                    setStatusVisible(true)
                    binding!!.statusTextView
                        .text = context.getString(R.string.error_reconnecting)
                    binding!!.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.status_alert))
                    statusTypeface = typeface!!
                    binding!!.statusImageView
                        .setImageResource(R.drawable.status_loading)
                    binding!!.statusImageView.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                binding!!.statusImageView.context,
                                R.color.colorPrimary
                            )
                        )
                    startStatusAnimation()
                    binding!!.warningBottomView.visibility = View.VISIBLE
                    binding!!.bottomView.visibility = View.GONE
                }
                // Uses the same text, color, icon and bottom-view swap as ERROR.
                ConnectionStatus.DELETED -> {
                    setStatusVisible(true)
                    binding!!.statusTextView
                        .text = context.getString(R.string.error_reconnecting)
                    binding!!.statusTextView
                        .setTextColor(ContextCompat.getColor(context, R.color.status_alert))
                    statusTypeface = typeface!!
                    binding!!.statusImageView
                        .setImageResource(R.drawable.status_loading)
                    binding!!.statusImageView.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                binding!!.statusImageView.context,
                                R.color.colorPrimary
                            )
                        )
                    startStatusAnimation()
                    binding!!.warningBottomView.visibility = View.VISIBLE
                    binding!!.bottomView.visibility = View.GONE
                }
                else -> {
                    // Hides both status views; statusTypeface still needs a value because it is
                    // assigned after the when.
                    setStatusVisible(false)
                    statusTypeface = typeface!!
                }
            }
            // statusTypeface is declared without a value, and every branch assigns it exactly
            // once, so it is always set by this point.
            binding!!.statusTextView.typeface = statusTypeface
        }else{
            // A workspace without a profile is shown like DONE: the file count in grey, the static
            // done icon and no animation.
            setStatusVisible(true)
            binding!!.statusTextView.text = context.getString(R.string.n_files_available, "" + fileItem!!.fileCount)
            binding!!.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.greyish))
            binding!!.statusTextView.typeface = typeface
            binding!!.statusImageView.setImageResource(R.drawable.status_done)
            binding!!.statusImageView.imageTintList = null
            binding!!.statusImageView.clearAnimation()
        }

        // Only a non-null, non-empty image path replaces the folder icon; the tint is removed
        // first so it does not color the photo, and Glide circle-crops the image.
        if (fileItem!!.connectionImg != null && fileItem!!.connectionImg!!.isNotEmpty()) {
            binding!!.iconImageView.imageTintList = null
            Glide.with(context).load(fileItem!!.connectionImg)
                .apply(RequestOptions().circleCrop())
                .into(binding!!.iconImageView)
        }

        // Set again on every bind; onClick only reacts to this view's id.
        binding!!.itemLayout.setOnClickListener(this)
    }

    /**
     * Filters on the view id so only taps on itemLayout are forwarded to the listener.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.itemLayout) {
            notifyItemSelected()
        }
    }

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    /**
     * The fields must be set before bindItem, which reads them; passing a null file makes bindItem
     * throw.
     */
    fun bind(file: Workspace?, position: Int) {
        this.fileItem = file
        this.position = position
        bindItem()
    }

    /**
     * Shows or hides the status text and icon together; GONE also removes their space from the
     * layout.
     */
    private fun setStatusVisible(visible: Boolean) {
        binding!!.statusTextView.visibility = if (visible) View.VISIBLE else View.GONE
        binding!!.statusImageView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Hands the binding from create to the constructor; it holds whichever binding was
         * inflated last.
         */
        private var lastBinding: AccountItemBinding? = null
        /**
         * Each call inflates a new row and then constructs the holder at once, so the constructor
         * reads the binding that was just made.
         */
        fun create(parent: ViewGroup, mode: Mode): FileViewHolder {
            // Inflated without a parent view, so the root is not attached here; the RecyclerView
            // attaches it when it adds the holder.
            lastBinding = AccountItemBinding.inflate(LayoutInflater.from(parent.context))
            val view = lastBinding!!.root
            return FileViewHolder(view, mode)
        }
    }
}
