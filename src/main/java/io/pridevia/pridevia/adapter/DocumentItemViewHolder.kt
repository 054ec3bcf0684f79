/*
 * Draws one file row: the owner, a file or attachment label, a relative creation date, and icons
 * for approval and sync state, with text emphasis set by access. The adapter creates it through
 * the factory, calls setFileClickListener and then bind for each position. A tap on the row hands
 * the bound file and position to that listener.
 */
package io.pridevia.pridevia.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.DocumentItemBinding
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.presentation.utils.DateFormats
import io.pridevia.pridevia.presentation.utils.loadRegularTypeface
import io.pridevia.pridevia.presentation.utils.loadSemiboldTypeface

class DocumentItemViewHolder private constructor(private val binding: DocumentItemBinding) : RecyclerView.ViewHolder(binding.root) {
	private var position = 0
	private var file: FileItem? = null
	private var listener: OnFileClickListener? = null

	interface OnFileClickListener {
		fun onFileClick(file: FileItem?, position: Int)
	}

	fun setFileClickListener(listener: OnFileClickListener?) {
		this.listener = listener
	}

	fun bind(fileInfo: FileItem, position: Int) {
		file = fileInfo
		this.position = position
		// Files with access get semibold name and info text and a primary-coloured date; others
		// get regular text and a greyish date, so each bind resets the style a recycled row had.
		if (fileInfo?.hasAccess!!) {
			val typeface = loadSemiboldTypeface(itemView.context)
			binding.fileNameTextView.typeface = typeface
			binding.fileInfoTextView.typeface = typeface
			binding.dateTextView.setTextColor(
				ContextCompat.getColor(
					itemView.context,
					R.color.colorPrimary
				)
			)
		} else {
			val typeface: Typeface? = loadRegularTypeface(itemView.context)
			binding.fileNameTextView.typeface = typeface
			binding.fileInfoTextView.typeface = typeface
			binding.dateTextView.setTextColor(
				ContextCompat.getColor(
					itemView.context,
					R.color.greyish
				)
			)
		}
		// INITIAL hides the thumb, and any value not listed here leaves the view as the previous
		// bind set it.
		when (fileInfo.approvalState) {
			FileItem.ApprovalState.INITIAL -> binding.imageViewReactionThumb.visibility = View.GONE
			FileItem.ApprovalState.APPROVED -> {
				binding.imageViewReactionThumb.visibility = View.VISIBLE
				binding.imageViewReactionThumb.setImageResource(R.drawable.upthumb)
			}
			FileItem.ApprovalState.DISAPPROVED -> {
				binding.imageViewReactionThumb.visibility = View.VISIBLE
				binding.imageViewReactionThumb.setImageResource(R.drawable.downthum)
			}
			else -> {
			}
		}
		when (fileInfo.syncStatus) {
			// Not synced uses INVISIBLE rather than GONE, so the icon's space stays reserved and
			// the row doesn't shift.
			FileItem.SyncStatus.NOT_SYNCED -> binding.imageViewLosStatus.visibility = View.INVISIBLE
			FileItem.SyncStatus.SUCCESS -> {
				binding.imageViewLosStatus.visibility = View.VISIBLE
				binding.imageViewLosStatus.setImageResource(R.drawable.loscheck)
			}
			FileItem.SyncStatus.ERROR -> {
				binding.imageViewLosStatus.visibility = View.VISIBLE
				binding.imageViewLosStatus.setImageResource(R.drawable.losalert)
			}
			else -> {
			}
		}
		binding.fileNameTextView.text = fileInfo.owner
		// With an attachment the text joins the local path and the attachment title, e.g.
		// "inbox/a.pdf: Contract"; otherwise it is just the file name.
		binding.fileInfoTextView.text =
			if (fileInfo.attachment != null) "${fileInfo.localPath}: ${fileInfo.attachment!!.title}" else fileInfo.fileName
		binding.dateTextView.text = DateFormats.instance.formatSmartTime(binding.dateTextView.context, fileInfo.createdDate)
		itemView.setOnClickListener {
			// Throws if no listener was set, and reports the position stored at the last bind.
			listener!!.onFileClick(file, this.position)
		}
	}

	companion object Factory {
		fun create(parent: ViewGroup): DocumentItemViewHolder {
			// Inflating against the parent without attaching gives the row the parent's layout
			// params, and RecyclerView attaches it itself.
			val binding = DocumentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			return DocumentItemViewHolder(binding)
		}
	}
}
