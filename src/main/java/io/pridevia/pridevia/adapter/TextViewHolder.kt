/*
 * Wraps the platform's one-line list item, whose root is a TextView, and reports taps with the
 * position given at bind.
 */
package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TextViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
	/**
	 * Filled by bind from itemView, and null before the first bind.
	 */
	private var textView: TextView? = null
	private var listener: OnTextClickListener? = null

	interface OnTextClickListener {
		fun onTextClick(position: Int)
	}

	fun setTextClickListener(listener: OnTextClickListener?) {
		this.listener = listener
	}

	fun bind(text: String?, position: Int) {
		textView = itemView as TextView
		textView!!.text = text
		// The position is captured when bound, and a tap throws unless setTextClickListener was
		// called first.
		itemView.setOnClickListener(View.OnClickListener { listener!!.onTextClick(position) })
	}

	companion object Factory {
		fun create(parent: ViewGroup): TextViewHolder {
			val v: View = LayoutInflater.from(parent.getContext())
					.inflate(android.R.layout.simple_list_item_1, parent, false)
			return TextViewHolder(v)
		}
	}
}
