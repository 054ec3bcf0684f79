/*
 * Backs a searchable RecyclerView of FileItem rows. setFiles stores a full copy and a separate
 * visible copy. The Filter replaces the visible list with the items whose owner, local path, file
 * name or approval-state text contains the query. Binding always reads from the visible list, and
 * every holder gets the same click listener.
 */
package io.pridevia.pridevia.adapters

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.adapter.DocumentItemViewHolder
import java.util.ArrayList
import java.util.Locale

class FilesAdapter : RecyclerView.Adapter<DocumentItemViewHolder>(),
    Filterable {
    /**
     * The unfiltered source that every search scans. Only setFiles replaces it.
     */
    private var allFiles: List<FileItem> = ArrayList()
    private var clickListener: DocumentItemViewHolder.OnFileClickListener? =
        null
    private var visibleFiles: List<FileItem> = ArrayList()

    override fun getFilter(): Filter? {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // An empty query shows allFiles itself. This is harmless because the list is only
                // ever read, never modified.
                val items =
                    if (charSequence.isEmpty()) allFiles else filterFiles(
                        charSequence.toString().lowercase(Locale.getDefault())
                    )
                val filterResults = FilterResults()
                filterResults.values = items
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The cast is unchecked and relies on performFiltering always storing a List of
                // FileItem.
                visibleFiles = filterResults.values as List<FileItem>
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): DocumentItemViewHolder {
        return DocumentItemViewHolder.create(viewGroup)
    }

    fun setFiles(files: List<FileItem>?) {
        // Throws on a null argument. Copying isolates the adapter from later changes to the
        // caller's list.
        allFiles = ArrayList<FileItem>(files!!)
        visibleFiles = ArrayList(allFiles)
        notifyDataSetChanged()
    }

    fun setClickListener(listener: DocumentItemViewHolder.OnFileClickListener?) {
        clickListener = listener
    }

    override fun onBindViewHolder(holder: DocumentItemViewHolder, position: Int) {
        holder.bind(visibleFiles[position],position)
        // The listener is reapplied on each bind because holders are recycled across positions.
        holder.setFileClickListener(clickListener)
    }

    override fun getItemCount(): Int {
        return visibleFiles.size
    }

    /**
     * Expects str already lower-cased, because each field is lower-cased with the default locale
     * before the substring check.
     */
    private fun filterFiles(str: String): List<FileItem> {
        val items: MutableList<FileItem> = ArrayList()
        for (fileItem in allFiles) {

            // The fields are tried in order: owner, localPath, fileName, then approval state. The
            // else-if chain adds an item at most once, so "pdf" found in both owner and fileName
            // still yields a single entry.
            if (fileItem?.owner != null && fileItem.owner!!.lowercase(Locale.getDefault())
                    .contains(str)
            ) {
                items.add(fileItem!!)
            } else if ( fileItem?.localPath != null && fileItem?.localPath!!.lowercase(Locale.getDefault())
                    .contains(str)
            ) {
                items.add(fileItem!!)
            } else if (  fileItem?.fileName != null &&  fileItem?.fileName!!.lowercase(Locale.getDefault())
                    .contains(str)
            ) {
                items.add(fileItem)
            } else if ( fileItem!!.approvalState?.getStringValue() != null &&  fileItem.approvalState!!.getStringValue()!!.lowercase(Locale.getDefault())
                    .contains(str)
            ) {
                items.add(fileItem)
            }
        }
        return items
    }
}
