/*
 * Shows a list of upload choices made of section headers and option rows, both given as enum
 * values. setItems replaces the whole list, and each item's enum type picks its view type. Headers
 * are bound through SectionHeaderViewHolder with their string resource, and options through
 * OptionViewHolder with their title and icon. A tap on an option row reports the option and its
 * position to the listener passed at construction.
 */
package io.pridevia.pridevia.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.UploadFileOptionBinding
import io.pridevia.pridevia.adapter.SectionHeaderViewHolder

class UploadFilesAdapter(private val listener: OnOptionClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<Any>()

    companion object

    /**
     * Integer view types shared by getItemViewType and onCreateViewHolder.
     */
    private enum class ViewType(val value: Int) {
        HEADER(0), OPTION(1)
    }

    /**
     * The list must not be null: the old items are cleared first, and then the cast to a non-null
     * collection throws before anything is added.
     */
    fun setItems(items: List<Any>?) {
        this.items.clear()
        this.items.addAll(items as Collection<Any>)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * An item that is neither enum gets -1, which onCreateViewHolder treats like an option.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is UploadHeader -> ViewType.HEADER.value
            is UploadOption -> ViewType.OPTION.value
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SectionHeaderViewHolder -> {
                val uploadHeader = items[position] as UploadHeader
                holder.setTitle(holder.itemView.context.getString(uploadHeader.title))
            }
            is OptionViewHolder -> {
                val uploadOption = items[position] as UploadOption
                holder.bind(uploadOption, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.HEADER.value -> SectionHeaderViewHolder.Factory.create(parent)
            else -> OptionViewHolder.create(parent, listener)
        }
    }

    /**
     * Each header carries only the string resource of its title, which is resolved against the
     * row's context when bound.
     */
    enum class UploadHeader(@StringRes val title: Int) {
        UPLOAD_MANUALLY(R.string.upload_file_header_upload_manually),
        UPLOAD_VIA_LINKED_ACCOUNT(R.string.upload_file_header_upload_via_linked_account)
    }

    /**
     * Each option pairs a title string resource with an icon drawable resource.
     */
    enum class UploadOption(@StringRes val title: Int, @DrawableRes val icon: Int) {
        SCAN_VIA_CAMERA(R.string.upload_file_option_scan_via_camera, R.drawable.ic_camera),
        SELECT_FROM_LIBRARY(R.string.upload_file_option_select_from_library, R.drawable.ic_gallery),
        SYNC_FILES_FROM_ONLINE_ACCOUNT(R.string.upload_file_option_sync_files_from_online_account, R.drawable.ic_sync_files_from_online),
        ADD_FROM_EXISTING_FILES(R.string.upload_file_option_add_from_existing_files, R.drawable.ic_add_from_existing_files)
    }

    class OptionViewHolder constructor(
            private val binding: UploadFileOptionBinding,
            private val listener: OnOptionClickListener?
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * Set by every bind, so a tap reports the option and position the row shows now rather
         * than those from an earlier use of a recycled holder.
         */
        private lateinit var selectedOption: UploadOption
        private var selectedPosition: Int = 0

        fun bind(uploadOption: UploadOption, position: Int) {
            this.selectedOption = uploadOption
            this.selectedPosition = position
            binding.titleTextView.setText(uploadOption.title)
            binding.iconImageView.setImageResource(uploadOption.icon)
            binding.itemLayout.setOnClickListener(this)
        }

        fun dispatchClick() {
            listener?.onOptionClick(selectedOption, selectedPosition)
        }

        /**
         * The holder registers itself only on itemLayout, and the id check keeps any other view
         * from dispatching.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.itemLayout -> dispatchClick()
            }
        }

        companion object {
            fun create(parent: ViewGroup, listener: OnOptionClickListener?) = OptionViewHolder(
                    binding = UploadFileOptionBinding.inflate(
                            LayoutInflater.from(parent.context)
                    ),
                    listener = listener
            )
        }
    }

    interface OnOptionClickListener {
        fun onOptionClick(uploadOption: UploadOption, position: Int)
    }
}
