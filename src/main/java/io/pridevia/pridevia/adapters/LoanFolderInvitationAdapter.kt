/*
 * Turns a list of users into a RecyclerView list of users grouped by role, each group preceded by
 * a localized header string, and lets a listener react to taps. setUsers clears the list, groups
 * users by role with LENDER_ADMIN folded into LENDER, sorts the groups by role value and appends
 * one header per non-empty group followed by its users. getItemViewType maps each item's runtime
 * type to a ViewType, onCreateViewHolder builds the matching holder, and onBindViewHolder binds it
 * and wires clicks to the listener. Binding user rows reads the loan stored by setUsers and the
 * authorized user.
 */
package io.pridevia.pridevia.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvishew.xlog.XLog
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.observables.GroupedObservable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.entities.user.User.UserRole
import io.pridevia.pridevia.adapter.SectionHeaderViewHolder
import io.pridevia.pridevia.adapter.LoanFolderInvitationViewHolder
import io.pridevia.pridevia.adapter.UserViewHolder
import java.util.Comparator

class LoanFolderInvitationAdapter(private val listener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Mixed item list whose element type picks the row kind: String is a header, User is a user
     * row, LoanFolderItem is the add-user row.
     */
    private val items: ArrayList<Any> = ArrayList()
    /**
     * Stored by setUsers so that user rows can be compared with the loan owner when bound.
     */
    private var loanFolder: Loan? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Items of any other type get -1, which onCreateViewHolder turns into a UserViewHolder.
        return when (val any = items.get(position)) {
            is LoanFolderInvitationViewHolder.LoanFolderItem -> ViewType.ADD_USER.value
            is String -> ViewType.HEADER.value
            is User -> ViewType.USER.value
            else -> -1
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is LoanFolderInvitationViewHolder -> {
                // Listeners are set on every bind, so a recycled holder always calls back for its
                // current row.
                viewHolder.itemView.setOnClickListener { listener.onAddUserClicked() }
                viewHolder.bind(items.get(position) as LoanFolderInvitationViewHolder.LoanFolderItem)
            }
            is SectionHeaderViewHolder -> viewHolder.setTitle(items.get(position) as String)
            is UserViewHolder -> {
                val user: User = items.get(position) as User
                // Throws if no authorized user is present when a user row is bound.
                val currentUser = AuthorizedUserManager.getAuthorizedUser()!!
                // A borrower gets the action panel for other users that are neither the loan owner nor lenders
                val ownActionPanel = currentUser.role == UserRole.BORROWER && user.userId == loanFolder!!.owner!!.userId
                // loanFolder is only dereferenced when the current user is a borrower, because &&
                // stops early. For example, if a borrower views a third-party user who is not the
                // owner, actionPanel is true; if the row is the owner, ownActionPanel is true and
                // actionPanel is false.
                val actionPanel = !ownActionPanel && currentUser.role == UserRole.BORROWER && user.role != UserRole.LENDER && user.role != UserRole.LENDER_ADMIN
                // The position is captured at bind time and passed back with the user.
                viewHolder.itemView.setOnClickListener { listener.onUserClicked(user, position) }
                viewHolder.bind(user, actionPanel)
            }
            else -> {
            }
        }
    }

    /**
     * Unknown view types fall back to a user row holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.ADD_USER.value -> LoanFolderInvitationViewHolder.create(parent)
            ViewType.HEADER.value -> SectionHeaderViewHolder.Factory.create(parent)
            ViewType.USER.value -> UserViewHolder.create(parent)
            else -> UserViewHolder.create(parent)
        }
    }

    interface OnItemClickListener {
        fun onAddUserClicked()
        fun onUserClicked(user: User, index: Int)
    }

    /**
     * The safe cast returns null for header or add-user positions.
     */
    fun getUserAt(position: Int): User? {
        return items.get(position) as? User
    }

    fun setUsers(context: Context, loanFolder: Loan?, users: List<User>?) {
        this.loanFolder = loanFolder
        // If the chain fails, the error is only logged and the list stays empty.
        items.clear()
        // Clearing and notifying first keeps the view from showing rows of the previous call.
        notifyDataSetChanged()
        // No scheduler is set, so the chain runs on the calling thread, and items is filled before
        // setUsers returns.
        Observable.fromIterable(users)
                .groupBy(io.pridevia.pridevia.adapters.LoanFolderInvitationAdapter.RoleMapper())
                .toSortedList(io.pridevia.pridevia.adapters.LoanFolderInvitationAdapter.RoleComparator())
                .map(object : Function<List<GroupedObservable<UserRole, User>>, ArrayList<Any>> {
                    @Throws(Exception::class)
                    override fun apply(items: List<GroupedObservable<UserRole, User>>): ArrayList<Any> {
                        val objectArrayList = ArrayList<Any>()
                        for (observable in items) {
                            // Collects the users of one role group into a list, which decides
                            // whether the group gets a header.
                            val rawList = observable.toList().blockingGet()
                            if (rawList != null && !rawList.isEmpty()) {
                                // A null or unlisted role key gives an empty header string.
                                objectArrayList.add(io.pridevia.pridevia.adapters.LoanFolderInvitationAdapter.getRoleLabel(context, observable.getKey()))
                                objectArrayList.addAll(rawList)
                            }
                        }
                        return objectArrayList
                    }
                })
                .subscribe(Consumer { userItems ->
                    items.addAll(userItems)
                    // Notifies once for the whole batch of headers and users.
                    notifyDataSetChanged()
                }, io.pridevia.pridevia.adapters.LoanFolderInvitationAdapter.ErrorLogConsumer())
    }

    companion object {
        private val TAG: String = LoanFolderInvitationAdapter::class.java.simpleName

        /**
         * LENDER and LENDER_ADMIN share the lending-team label; roles not listed get an empty
         * string.
         */
        private fun getRoleLabel(context: Context, role: UserRole?): String {
            when (role) {
                UserRole.BORROWER -> {
                    return context.getString(R.string.contact_list_borrowers)
                }
                UserRole.LENDER, UserRole.LENDER_ADMIN -> {
                    return context.getString(R.string.contact_list_lending_team)
                }
                UserRole.THIRD_PARTY_PROFESSIONAL -> {
                    return context.getString(R.string.contact_list_third_party_agents)
                }
                UserRole.REAL_ESTATE_AGENT -> {
                    return context.getString(R.string.real_estate_agents)
                }
                else -> return ""
            }
        }
    }

    private class RoleMapper : Function<User, UserRole> {

        @Throws(Exception::class)
        override fun apply(user: User): UserRole? {
            // Folding LENDER_ADMIN into LENDER puts both under one lending-team group and header.
            return if (user!!.role == UserRole.LENDER_ADMIN) UserRole.LENDER else user.role
        }
    }

    private class RoleComparator : Comparator<GroupedObservable<UserRole, User>> {

        override fun compare(first: GroupedObservable<UserRole, User>, second: GroupedObservable<UserRole, User>): Int {
            // Sorts groups in ascending order of role value. For example, keys with values 1 and 3
            // give -2, so the first group comes earlier. A null key throws.
            return first.getKey()!!.value - second.getKey()!!.value
        }
    }

    private class ErrorLogConsumer : Consumer<Throwable> {

        @Throws(Exception::class)
        override fun accept(error: Throwable) {
            // Errors are only logged, tagged with the class's simple name, and the list stays as
            // cleared.
            XLog.tag(io.pridevia.pridevia.adapters.LoanFolderInvitationAdapter.TAG).e("Error processing contacts", error)
        }
    }

    /**
     * The int values are the view-type codes returned by getItemViewType and matched in
     * onCreateViewHolder.
     */
    private enum class ViewType private constructor(value: Int) {
        ADD_USER(0),
        HEADER(1),
        USER(2);

        val value: Int

        init {
            this.value = value
        }
    }
}
