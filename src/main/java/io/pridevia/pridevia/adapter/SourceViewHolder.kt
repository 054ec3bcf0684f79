/*
 * Shows one data source as a name and a logo that Glide fetches from the source's logo URL.
 * Clicking the row reports the bound source and its position to the listener.
 */
package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.SourceViewBinding
import io.pridevia.pridevia.model.Provider

class SourceViewHolder private constructor(private val binding: SourceViewBinding, private val listener: SourceClickListener?) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    interface SourceClickListener {
        fun onItemClick(source: Provider?, position: Int)
    }

    private var source: Provider? = null

    private var position: Int = 0

    fun bind(source: Provider, position: Int) {
        this.source = source
        this.position = position

        binding.nameTextView.text = source.providerName
        // Glide is started again on each bind, so a recycled row requests the new logo into the
        // same image view.
        Glide.with(itemView.context).load(source.logoUrl).into(binding.logoImageView)

        binding.itemLayout.setOnClickListener(this)
    }

    private fun dispatchClick() {
        listener?.onItemClick(source, position)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.itemLayout -> dispatchClick()
        }
    }

    companion object {

        /**
         * The binding is inflated first, but the method returns null when no listener is given.
         * Callers must therefore handle a null holder.
         */
        fun create(parent: ViewGroup?, listener: SourceClickListener?): SourceViewHolder? {
            val binding = SourceViewBinding.inflate(LayoutInflater.from(parent?.context))
            listener?.apply {
                return SourceViewHolder(binding, this)
            }
            return null
        }

    }

}
