/*
 * Builds a sectioned file list for a RecyclerView, with rows that are either section titles or
 * files. setFiles splits the incoming files into two groups by tf05 and stores them in one mixed
 * list of String titles and FileItem rows. Each non-empty group is preceded by its localized
 * title. getItemViewType tells rows apart by their runtime type, and onCreateViewHolder creates
 * the matching holder. onBindViewHolder fills a file row in check mode or menu mode, depending on
 * the constructor's mode, and forwards row events to the optional FileActionListener.
 */
package io.pridevia.pridevia.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapter.FileItemViewHolder
import io.pridevia.pridevia.adapter.SectionHeaderViewHolder
import io.pridevia.pridevia.model.FileItem

/**
 * A mode of 0 binds rows with a checked state and 1 binds them in menu mode. With any other value
 * no bind call is made, but the row listener is still attached.
 */
class FileListAdapter(private val listener: FileActionListener?, private val mode: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * These ints are what getItemViewType returns and what onCreateViewHolder compares against.
     */
    private enum class ItemType(val value: Int) {
        HEADER(0),
        FILE(1);
    }

    interface FileActionListener {
        fun onFileClick(file: FileItem, position: Int)
        fun onFileChecked(file: FileItem, checked: Boolean, position: Int)
        fun onFileMenuClick(file: FileItem, checked: Boolean, position: Int)
    }

    private val manuallyUploadedTitleRes = R.string.account_files_manually_uploaded
    private val certifiedTitleRes = R.string.account_files_certified

    /**
     * Each entry is either a String title or a FileItem, and its index is the adapter position
     * itself.
     */
    private val items = mutableListOf<Any>()
    /**
     * Holds documentId values. It is read only in mode 0 to decide whether a row is checked.
     */
    private val selectedIds = hashSetOf<String>()

    override fun getItemViewType(position: Int): Int {
        // For example, with one manual and two certified files, items is [title, file, title,
        // file, file], which gives types 0, 1, 0, 1, 1.
        return when (items[position]) {
            is String -> ItemType.HEADER.value
            is FileItem -> ItemType.FILE.value
            else -> -1
        }
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionHeaderViewHolder) {
            val title = items[position] as String
            holder.setTitle(title)
        } else if (holder is FileItemViewHolder) {
            val file = items[position] as FileItem

            if (mode == 0) {
                val checked = selectedIds.contains(file.documentId)
                holder.bind(file, checked, position, FileItemViewHolder.Mode.MODE_CHECK)
            } else if (mode == 1) {
                holder.bind(file, false, position, FileItemViewHolder.Mode.MODE_MENU)
            }

            // A new listener object is attached on every bind. It passes on the file and position
            // reported by the holder. If the adapter's listener is null, the events are dropped.
            holder.setListener(object : FileItemViewHolder.Listener {

                override fun onContentClick(file: FileItem?, position: Int) {
                    listener?.onFileClick(file!!, position)
                }

                override fun onCheckedChange(file: FileItem?, position: Int, checked: Boolean) {
                    listener?.onFileChecked(file!!, checked, position)
                }

                override fun onMenuClick(file: FileItem?, position: Int) {
                    // Menu clicks always report checked as false.
                    listener?.onFileMenuClick(file!!, false, position)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ItemType.HEADER.value) {
            SectionHeaderViewHolder.Factory.create(parent)
        } else {
            FileItemViewHolder.Factory.create(parent, FileItemViewHolder.Mode.MODE_CHECK, false)
        }
    }

    fun setFiles(context: Context, fileInfos: List<FileItem>) {
        // Clearing first makes each call replace the list rather than append to it.
        items.clear()

        val manuallyUploadedFiles = mutableListOf<FileItem>()
        val certifiedFiles = mutableListOf<FileItem>()
        // Files keep their incoming order within each group. A tf05 value of true puts a file in
        // the certified group.
        fileInfos.forEach { fileInfo ->
            if (fileInfo.tf05!!) {
                certifiedFiles.add(fileInfo)
            } else {
                manuallyUploadedFiles.add(fileInfo)
            }
        }

        // A title is added only when its group has files, so an empty input leaves zero rows.
        if (manuallyUploadedFiles.isNotEmpty()) {
            val manuallyUploadedTitle = context.getString(manuallyUploadedTitleRes)
            items.add(manuallyUploadedTitle)
        }
        manuallyUploadedFiles.forEach { items.add(it) }

        if (certifiedFiles.isNotEmpty()) {
            val certifiedFilesTitle = context.getString(certifiedTitleRes)
            items.add(certifiedFilesTitle)
        }
        certifiedFiles.forEach { items.add(it) }

        notifyDataSetChanged()
    }

    fun setSelectedIds(ids: Set<String>?) {
        // The set is replaced without any notify call, so visible rows show the new checked state
        // only when they are next bound.
        this.selectedIds.clear()
        this.selectedIds.addAll(ids as Collection<String>)
    }
}
