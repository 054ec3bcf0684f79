package io.pridevia.pridevia.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.adapter.MemberInvitationViewHolder
import java.util.ArrayList

/**
 * Lists invitation users in a single row type; selectionEnabled applies to every row at once.
 */
class InvitationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * List containing the users we'll use to populate our recycler view
     */
    private val users: MutableList<UserWithInvitationOptions> = ArrayList()

    /**
     * Determines if the users in the list of users can be selected
     */
    private var selectionEnabled = false

    private var listener: MemberInvitationViewHolder.InvitationOptionListener? = null

    /**
     * Sets the list of users in the list
     */
    fun setUsers(users: List<UserWithInvitationOptions>?) {
        this.users.clear()
        // users must be non-null. A null fails this cast after the old users are already cleared.
        this.users.addAll(users as Collection<UserWithInvitationOptions>)
        notifyDataSetChanged()
    }

    override fun getItemCount() = users.size

    override fun getItemViewType(position: Int) = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row is a MemberInvitationViewHolder, and the cast in onBindViewHolder depends on
        // that.
        return MemberInvitationViewHolder.InvitationOptionFactory.create(viewGroup)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Bind the data to a view
        val typedHolder = viewHolder as MemberInvitationViewHolder
        // Recycled holders get the current listener on each bind. setListener does not notify, so
        // bound rows keep the old one until they are rebound.
        typedHolder.bind(users[position], selectionEnabled, position)

        // Add a listener for option listener
        typedHolder.setListener(listener)
    }

    fun setSelectionEnabled(selectionEnabled: Boolean) {
        this.selectionEnabled = selectionEnabled
        // Rebinds every row so each holder picks up the new selection state.
        notifyDataSetChanged()
    }

    fun setListener(listener: MemberInvitationViewHolder.InvitationOptionListener?) {
        this.listener = listener
    }

    companion object {
    }

}
