/*
 * Fills one row per borrower of a single loan, each with full name, a co-borrower label, a
 * progress bar and an avatar loaded with Glide. The borrowers and progress lists are read at the
 * same position, so progress needs at least as many entries as borrowers or binding throws.
 * onBindViewHolder passes the adapter's listener into the holder before bind. The row's button
 * then reports the borrower, the shared loan and the row position to that listener.
 * setClickListener has to be called before any row is bound.
 */
package io.pridevia.pridevia.borrowers.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.binding.BorrowerProgressBookBusinessItemBinding
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chat.ApiClient
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader
import io.pridevia.pridevia.presentation.utils.CircleTransformation

class BorrowerProgressAdapter(
    private val borrowers: List<User>,
    private val loanFolder: Loan,
    private val progress: List<Int>
) : RecyclerView.Adapter<BorrowerProgressAdapter.ProgressViewHolder>() {

    interface OnProgressClickListener {
        fun onProgressClick(item: User, loanFolder: Loan, position: Int)
    }

    private var clickListener: OnProgressClickListener? = null

    /**
     * Unlike the tile adapter, every borrower gets a row, with no cap.
     */
    override fun getItemCount(): Int = borrowers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
        val binding = BorrowerProgressBookBusinessItemBinding.inflate(LayoutInflater.from(parent.context))
        return ProgressViewHolder(binding.root)
    }

    fun setClickListener(onClickListener: OnProgressClickListener) {
        clickListener = onClickListener
    }

    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
        val item = borrowers[position]
        // Asserted non-null, so binding before setClickListener throws.
        holder.setClickListener(clickListener!!)
        holder.bind(item, loanFolder, position, borrowers, progress)
    }

    class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var clickListener: OnProgressClickListener? = null

        fun bind(item: User, loanFolder: Loan, position: Int, borrowers: List<User>, progress: List<Int>) {
            itemView.findViewById<TextView>(ViewIds.borrowerName).text = item.getFullName()
            // Every row shows the same co-borrower label, whatever the user's position in the
            // list.
            itemView.findViewById<TextView>(ViewIds.borrowerRol).text = itemView.context.getString(R.string.coborrower)
            // The value is taken from progress at the same index as the borrower, and ProgressBar
            // clamps it to the range 0 to its max.
            itemView.findViewById<ProgressBar>(ViewIds.borrowerProgressBar).progress = progress[position]

            val avatarImageView = itemView.findViewById<ImageView>(ViewIds.avatarImageView)
            // An empty or null avatarUrl loads null, so Glide shows the generated initials
            // drawable. Otherwise the relative path is appended to the API base URL. The same
            // initials drawable serves as both placeholder and error image, so a slow or failed
            // load looks the same as having no avatar, and CircleTransformation is applied to
            // whatever loads.
            Glide.with(avatarImageView.context)
                .load(if (TextUtils.isEmpty(item.avatarUrl)) null else ApiClient.getBaseUrl() + item.avatarUrl)
                .apply(
                    RequestOptions()
                        .placeholder(AvatarImageLoader.createAvatarDrawable(itemView.findViewById<ImageView>(ViewIds.avatarImageView).context, item.firstName, item.lastName))
                        .error(AvatarImageLoader.createAvatarDrawable(itemView.findViewById<ImageView>(ViewIds.avatarImageView).context, item.firstName, item.lastName))
                        .transform(CircleTransformation())
                )
                .into(itemView.findViewById<ImageView>(ViewIds.avatarImageView))

            // The listener is replaced on each bind and captures this bind's item and position, so
            // a recycled row reports the borrower it now shows.
            itemView.findViewById<Button>(ViewIds.open_borrower).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    clickListener!!.onProgressClick(item, loanFolder, position)
                }
            })
        }

        fun setClickListener(onClickListener: OnProgressClickListener) {
            clickListener = onClickListener
        }
    }
}
