/*
 * Binds lender summaries to card rows. Each card shows the lender's name, role, company, ID,
 * company logo and avatar. When only one lender is in the list, the card takes a width given by
 * the caller and loses its margins and padding. Taps on the refer and message icons go to an
 * OnLenderClickListener. The caller must register that listener with setOnClickItemListener before
 * any row is bound.
 */
package io.pridevia.pridevia.lenders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.binding.LoanFolderOfficerBinding
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader

/**
 * itemWidth matters only when the list has exactly one lender.
 */
class LenderAdapter(private val lenders : List<LenderSummary>, private val itemWidth : Int): RecyclerView.Adapter<LenderAdapter.LenderViewHolder>() {

    private var onClickItemListener : OnLenderClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LenderViewHolder{
        val root = LoanFolderOfficerBinding.inflate(LayoutInflater.from(parent.context)).root
        return LenderViewHolder(root)
    }

    override fun onBindViewHolder(holder: LenderViewHolder, position: Int) {
        // The non-null assertion requires setOnClickItemListener to be called before the first
        // bind. The list size is passed so each holder can tell whether it is the only card.
        holder.bindLender(lenders[position],position,lenders.size,itemWidth, onClickItemListener!!)
    }

    override fun getItemCount() = lenders.size

    fun setOnClickItemListener(listener : OnLenderClickListener){
        onClickItemListener = listener
    }

    class LenderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        fun bindLender(item: LenderSummary, position: Int, size : Int, itemWidth : Int, onClickListener : OnLenderClickListener){

            // A single lender takes the given width with no margins or padding
            if(size == 1) {
                itemView.findViewById<CardView>(ViewIds.pager).apply {
                    val params = layoutParams.apply {
                        width = itemWidth
                    }
                    layoutParams = params
                }
                itemView.findViewById<CardView>(ViewIds.pager).apply {
                    // A second lookup casts the same card's layout params to MarginLayoutParams so
                    // that all four margins can be cleared.
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, 0, 0, 0)
                    layoutParams = params
                }
                itemView.setPadding(0, 0, 0, 0)
            }


            itemView.findViewById<TextView>(ViewIds.lenderName).text = item.getFullName()
            // role is asserted non-null, so every lender bound here must carry a role.
            itemView.findViewById<TextView>(ViewIds.lenderRol).text = item.role!!.getRoleString(itemView.context)
            itemView.findViewById<TextView>(ViewIds.lenderDescr).text = item.companyName
            itemView.findViewById<TextView>(ViewIds.lenderID).text = "ID ${item.userId}"

            // If a logo URL exists, Glide loads it into the background image; otherwise the image
            // falls back to a bundled drawable.
            if(item.companyLogoUrl != null)
                Glide.with(itemView.findViewById<ImageView>(ViewIds.backgroundProfile).context)
                    .load(item.companyLogoUrl).into(itemView.findViewById<ImageView>(ViewIds.backgroundProfile))
            else
                itemView.findViewById<ImageView>(ViewIds.backgroundProfile).setImageDrawable(itemView.context.getDrawable(R.drawable.ic_notification))

            // The avatar URL and both name parts go to AvatarImageLoader, which fills the profile
            // image view.
            AvatarImageLoader.loadAvatarImage(item.avatarUrl,item.firstName,item.lastName, itemView.findViewById(ViewIds.imgProfile))
            // The refer icon is shown and clickable only when the lender has a self-registration
            // link; otherwise it is hidden.
            if(item.selfRegistrationLink == null)
                itemView.findViewById<ImageView>(ViewIds.refer).visibility = View.GONE
            else {
                itemView.findViewById<ImageView>(ViewIds.refer).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.refer).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Reports the lender together with the adapter position that was captured
                        // when the row was bound.
                        onClickListener.onReferClick(item,position)
                    }
                })
            }

            // The message icon is wired on every bind, whatever the list size or link, and it
            // reports the tap with no arguments.
            itemView.findViewById<ImageView>(ViewIds.message).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    onClickListener.onMessageClick()
                }
            })

        }
    }

    interface OnLenderClickListener{
        fun onReferClick(item : LenderSummary, position: Int)
        fun onMessageClick()
    }
}
