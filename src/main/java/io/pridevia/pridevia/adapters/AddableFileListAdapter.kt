/*
 * Shows a list whose first row is an "add" entry followed by file rows, and sends taps to two
 * listeners. updateItems rebuilds the list from a string resource and the given files.
 * getItemViewType maps each item to a row kind, onCreateViewHolder builds the matching holder and
 * onBindViewHolder fills it. The constructor's enabled flag never changes: when it is false, taps
 * on file rows reach no listener, and the add row is dimmed and ignores taps.
 */
package io.pridevia.pridevia.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ViewLoanFolderInvitationAddUserItemBinding
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.adapter.FileItemViewHolder

open class AddableFileListAdapter(
    private val fileListener: FileActionListener?,
    private val addListener: View.OnClickListener,
    private val enabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Values are the view type codes returned by getItemViewType; onCreateViewHolder tests only
     * FILE_ACTION_ADD, so FILE_INFO gets a file row through the fallback path.
     */
    private enum class FileViewType(val value: Int) {
        FILE_ACTION_ADD(0),
        FILE_INFO(1);
    }

    /**
     * Holds one AddItemViewHolderItem and then FileItem values. Any other type gets view type -1,
     * which is then built as a file row.
     */
    private val items = mutableListOf<Any>()

    interface FileActionListener {
        fun onFileSelected(file: FileItem?)
        fun onFileAction(file: FileItem?, position: Int)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when(val item = items[position]) {
            is AddItemViewHolder.AddItemViewHolderItem -> FileViewType.FILE_ACTION_ADD.value
            is FileItem -> FileViewType.FILE_INFO.value

            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddItemViewHolder -> {
                // The cast holds because only an AddItemViewHolderItem position gets view type 0
                // and therefore an AddItemViewHolder.
                val item = items[position] as AddItemViewHolder.AddItemViewHolderItem
                holder.bind(item, enabled)
            }
            is FileItemViewHolder -> {
                val fileInfo = items[position] as FileItem
                // The last argument is true only for the final row; with an add row and two files,
                // that is position 2 of a size-3 list.
                holder.bindSelection(fileInfo, position, true, position == items.size -1)
                holder.setListener(object : FileItemViewHolder.Listener {
                    override fun onContentClick(file: FileItem?, position: Int) {
                        // fileListener is optional and enabled is fixed at construction, so a
                        // disabled adapter silently drops file taps.
                        if (fileListener != null && enabled) {
                            fileListener.onFileSelected(file)
                        }
                    }

                    override fun onMenuClick(file: FileItem?, position: Int) {
                        if (fileListener != null && enabled) {
                            fileListener.onFileAction(file, position)
                        }
                    }

                    override fun onCheckedChange(file: FileItem?, position: Int, state: Boolean) {
                    }
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == FileViewType.FILE_ACTION_ADD.value)
            return AddItemViewHolder.AddItemViewHolderFactory.create(parent, addListener)

        return FileItemViewHolder.Factory.create(parent, FileItemViewHolder.Mode.MODE_MENU, false)
    }

    /**
     * Rebuilds the whole list with the add row always first: a null or empty files list still
     * leaves one item, and two files give three. The Context is used only to read the add row's
     * title.
     */
    fun updateItems(context: Context, files: List<FileItem>?) {
        this.items.clear()
        val addFileString = context.getString(R.string.account_add_file)
        this.items.add(AddItemViewHolder.AddItemViewHolderItem(addFileString))
        if (files !== null && files.isNotEmpty()) this.items.addAll(files)
        // A full refresh, because every row may have moved or changed.
        notifyDataSetChanged()
    }

    /**
     * Row for the add entry; taps on itemLayout go to the adapter's add listener, but only once
     * bind has enabled the row.
     */
    class AddItemViewHolder constructor(
        private val binding: ViewLoanFolderInvitationAddUserItemBinding,
        private val clickListener: View.OnClickListener?
    ) : RecyclerView.ViewHolder(binding.rootView), View.OnClickListener {

        /**
         * Starts false, so taps arriving before the first bind are dropped.
         */
        private var enabled: Boolean = false

        fun dispatchClick(view: View) {
            if (clickListener != null && enabled) clickListener.onClick(view)
        }

        /**
         * Only itemLayout has this holder as its click listener (set in init), so no other id
         * arrives here; the add listener receives the itemLayout view, not the root.
         */
        override fun onClick(v: View) {
            v.id.let {
                when (it) {
                    R.id.itemLayout -> dispatchClick(v)
                    else -> {}
                }
            }
        }

        init {
            binding.baseLayout.setBackgroundColor(Color.WHITE)
            binding.itemLayout.setOnClickListener(this)
        }

        fun bind(item: AddItemViewHolderItem, enabled: Boolean) {
            binding.titleTextView.text = item.title
            this.enabled = enabled
            // A disabled row is drawn at half opacity as well as ignoring taps.
            itemView.alpha = if (enabled) 1f else 0.5f
        }

        class AddItemViewHolderItem(val title: String)

        companion object AddItemViewHolderFactory {

            fun create(parent: ViewGroup, clickListener: View.OnClickListener?): AddItemViewHolder {
                // Inflated without a parent; the RecyclerView attaches the root view itself.
                val binding = ViewLoanFolderInvitationAddUserItemBinding.inflate(LayoutInflater.from(parent.context))
                return AddItemViewHolder(binding, clickListener)
            }
        }
    }
}
