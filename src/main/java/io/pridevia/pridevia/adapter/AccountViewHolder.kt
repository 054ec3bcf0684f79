/*
 * Shows one Integration as a clickable RecyclerView row. create inflates the given layout, and
 * bind stores the account and position and redraws the row through updateViews. A tap on
 * itemLayout reports the stored pair to the listener set with setListener. The row layout may
 * leave out the status and description views, so both are looked up as nullable and skipped when
 * absent. The holder is reused across rows, so on every bind updateViews resets or overwrites each
 * view it manages.
 */
package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.ApiClient
import io.pridevia.pridevia.model.Integration
import io.pridevia.pridevia.presentation.utils.DateFormats

class AccountViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

    private val iconView: ImageView = itemView.findViewById(R.id.iconImageView)
    private val accountNameView: TextView = itemView.findViewById(R.id.accountNameTextView)
    /**
     * Null when the inflated layout has no view with this id; updateViews then leaves the status
     * alone.
     */
    private val statusView: TextView? = itemView.findViewById(R.id.statusTextView)
    private val descriptionView: TextView? = itemView.findViewById(R.id.descriptionTextView)

    private val itemLayout: RelativeLayout = itemView.findViewById(R.id.itemLayout)

    init {
        itemLayout.setOnClickListener(this)
    }

    /**
     * Null by default, so taps do nothing until setListener is called; account and position hold
     * the values from the latest bind.
     */
    private var listener: OnItemClickListener? = null
    private var account: Integration? = null
    private var position = 0

    private fun notifyClick() {
        listener?.onItemClick(account, position)
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * Requires a non-null account, because every access below uses !!; calling bind with null
     * throws here.
     */
    fun updateViews() {
        val context = itemView.context
        // The icon loads only for a non-empty link. Otherwise any pending load is cancelled and
        // iconView is cleared.
        if (account!!.link != null && account!!.link!!.isNotEmpty()) {
            Glide.with(context)
                .load(ApiClient.getBaseUrl() + account!!.link)
                .apply(RequestOptions().centerInside())
                .into(iconView)
        } else {
            Glide.with(context).clear(iconView)
            iconView.setImageDrawable(null)
        }

        // A null description clears the name text.
        accountNameView.text = account!!.description ?: ""

        // Cleared first so that a recycled row without a connection date does not keep the
        // previous row's text.
        descriptionView?.text = ""
        account!!.connection?.connectionDate?.let {
            descriptionView?.text = context.getString(R.string.file_added, DateFormats.instance.formatFileDate(it))
        }

        if (statusView != null) {
            val status = account!!.connection?.status
            if (status != null) {
                when (status) {

                    Integration.ConnectionState.CONNECTED -> {
                        statusView.setTextColor(statusView.context.resources.getColor(R.color.darkSkyBlue))
                        statusView.setText(R.string.connected)
                    }

                    Integration.ConnectionState.ERROR -> {
                        statusView.setTextColor(statusView.context.resources.getColor(R.color.red))
                        statusView.setText(R.string.error)
                    }

                    // Other states leave the status view unchanged
                    else -> {
                    }

                }
            } else {
                // A missing connection or a null status shows red not-connected text.
                statusView.setTextColor(statusView.context.resources.getColor(R.color.red))
                statusView.setText(R.string.not_connected)
            }
        }
    }

    override fun onClick(v: View) {
        // Only itemLayout is registered with this listener in init, so taps on other views never
        // reach notifyClick.
        if (v.id == R.id.itemLayout) {
            notifyClick()
        }
    }

    fun bind(account: Integration?, position: Int) {
        this.account = account
        this.position = position
        updateViews()
    }

    interface OnItemClickListener {
        fun onItemClick(account: Integration?, position: Int)
    }

    companion object {
        fun create(parent: ViewGroup, layoutId: Int): AccountViewHolder {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            val v = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return AccountViewHolder(v)
        }
    }

}
