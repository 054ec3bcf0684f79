/*
 * Shows a document type's name in a plain one-line list row and reports clicks on that row, with
 * the type and its position, to an OnDocumentClickListener.
 */
package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.model.NamedEntity

class DocumentTypeViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

    private var listener: OnDocumentClickListener? = null
    private var documentType: NamedEntity? = null
    private var position: Int = 0

    private var textView: TextView? = null

    fun setListener(listener: OnDocumentClickListener?) {
        this.listener = listener
    }

    /**
     * Casts the item view to TextView, which the layout from create provides. The click handler
     * reads the stored fields and dereferences the listener with !!, so setListener must get a
     * non-null listener before the row can be clicked.
     */
    fun bind(documentType: NamedEntity, position: Int) {
        this.documentType = documentType
        this.position = position
        textView = itemView as TextView
        textView!!.text = documentType.name

        itemView.setOnClickListener {
            listener!!.onDocumentClick(this.documentType, this.position)
        }
    }

    interface OnDocumentClickListener {
        fun onDocumentClick(documentType: NamedEntity?, position: Int)
    }

    companion object {
        /**
         * Inflates without attaching to parent, because RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup): DocumentTypeViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                android.R.layout.simple_list_item_1, parent, false
            )

            return DocumentTypeViewHolder(view)
        }
    }
}
