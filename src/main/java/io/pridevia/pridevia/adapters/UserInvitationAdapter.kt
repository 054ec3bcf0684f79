/*
 * Lists users with invitation options in a RecyclerView, one MemberItemViewHolder per user under a
 * single view type. setUsers replaces the list and redraws it. The listener given to
 * setInvitationListener is handed to each holder when it binds.
 */
package io.pridevia.pridevia.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.adapter.MemberItemViewHolder
import java.util.ArrayList

class UserInvitationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var users: MutableList<UserWithInvitationOptions> = ArrayList()
    private var invitationListener : MemberItemViewHolder.MemberItemEditListener? = null

    fun setUsers(users : List<UserWithInvitationOptions>?) {
        // Copies the users into the adapter's own list rather than keeping the caller's list.
        this.users.clear()
        this.users.addAll(users as Collection<UserWithInvitationOptions>)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val userItem = users[position]

        val memberViewHolder = holder as MemberItemViewHolder

        memberViewHolder.bind(userItem, position)
        // The listener is set on every bind, so a new listener reaches a row only when that row is
        // bound again.
        memberViewHolder.setListener(invitationListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MemberItemViewHolder.MemberItemFactory.create(parent)
    }

    fun setInvitationListener(listener: MemberItemViewHolder.MemberItemEditListener?) {
        invitationListener = listener
    }

    companion object

}
