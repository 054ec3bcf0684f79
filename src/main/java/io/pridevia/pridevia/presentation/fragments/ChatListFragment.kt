/*
 * Lists the user's chats from ChatCache in a vertical, divided list, keeps it in step with cache
 * updates and filters it by the activity's search text. onCreateView reads an optional message and
 * builds the list view, onStart makes the adapter from the cached chats and wires clicks, and
 * onResume subscribes to updates. The fragment joins MainActivity's search listeners on attach and
 * leaves them on detach. Searches and updates use the adapter with !!, so they rely on onStart
 * having run first.
 */
package io.pridevia.pridevia.presentation.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.AppConfig.UserMode
import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.LoanFolder
import io.pridevia.pridevia.binding.ChatListFragmentBinding
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.MainActivity.SearchListener
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.ContactMode
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.NewContactActivity
import io.pridevia.pridevia.adapters.ChatListAdapter

class ChatListFragment : BaseFragment(), SearchListener, OnClickListener {
    private var binding: ChatListFragmentBinding? = null
    private var adapter: ChatListAdapter? = null
    /**
     * Passed to every chat opened from the list; stays empty when there is no ARG_MESSAGE
     * argument.
     */
    private var message: String = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments != null) {
            message = arguments!!.getString("ARG_MESSAGE", "")
        }
        binding = ChatListFragmentBinding.inflate(LayoutInflater.from(context))
        val manager = LinearLayoutManager(context)
        binding!!.chatListRecyclerView.layoutManager = manager
        binding!!.chatListRecyclerView.addItemDecoration(DividerItemDecoration(binding!!.chatListRecyclerView.context, manager.orientation))
        return binding!!.root
    }
    override fun onResume() {
        super.onResume()
        loadChats()
    }
    /**
     * Every call adds one more subscription to compositeDisposable. An empty update hides the
     * list; a non-empty one shows the list, hides the empty view and hands the chats to the
     * adapter.
     */
    private fun loadChats() {
        // Updates pass through AndroidSchedulers.mainThread() before the views below are touched.
        val ob = ChatCache.observeChats()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<LoanFolder>> {
                override fun accept(t: List<LoanFolder>) {
                    if (t.isEmpty()) {
                        binding!!.chatListRecyclerView.visibility = View.GONE
                        // Outside lender mode the empty view keeps whatever visibility it already
                        // had.
                        if (AppConfig.getUserMode() == UserMode.MODE_LENDER) { binding!!.chatEmptyView.visibility = View.VISIBLE }
                    } else {
                        binding!!.chatListRecyclerView.visibility = View.VISIBLE
                        binding!!.chatEmptyView.visibility = View.GONE
                        adapter!!.setChats(t)
                    }
                }
            }, ChatUpdatesErrorLogger)
        compositeDisposable!!.add(ob)
    }
    /**
     * Hands the query to the adapter's filter.
     */
    override fun onSearchQuery(query: String?) { adapter!!.getFilter().filter(query) }
    override fun onDetach() {
        unregisterFromActivity()
        super.onDetach()
    }
    /**
     * Calls MainActivity.searchFor with this fragment as the listener; under any other activity,
     * or none, nothing happens.
     */
    fun registerWithActivity(s: String) {
        activity?.run { if (this is MainActivity) { searchFor(s, this@ChatListFragment) } }
    }
    fun setActivityTitle(s: String) {
        activity?.run { if (this is MainActivity) { setLoadTab(s) } }
    }
    fun unregisterFromActivity() {
        activity?.run { if (this is MainActivity) { removeSearchListener(this@ChatListFragment) } }
    }
    override fun onSearchCleared() {}
    /**
     * Joins the search listeners with empty search text; onDetach undoes this.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerWithActivity("")
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onStart() {
        super.onStart()
        // Throws when there is no authorized user, so the screen needs one before it starts.
        val authorizedUser = AuthorizedUserManager.getAuthorizedUser()!!
        adapter = ChatListAdapter(authorizedUser).apply {
            setChats(ChatCache.getChats())
            setOnChatClickListener(object : ChatListAdapter.OnChatClickListener {
                // Zeroes the unread count on the chat object itself before opening it with the
                // stored message.
                override fun onChatClick(chat: LoanFolder?, position: Int) {
                    chat!!.unreadCount = 0
                    setActivityTitle("CHATS")
                    ChatActivity.start(context!!, chat, false, message)
                }
            })
        }
        binding!!.chatListRecyclerView.adapter = adapter
        binding!!.inviteBorrowersButton.setOnClickListener(this)
    }
    override fun onClick(v: View) {
        if (v.id == R.id.inviteBorrowersButton) { openNewContact() }
    }
    fun openNewContact() {
        NewContactActivity.launcher.launch(context!!, ContactMode.LEAD_WITH_CO_BORROWERS)
    }
    companion object Factory {
        /**
         * Tag under which ChatUpdatesErrorLogger logs.
         */
        val tag: String = ChatListFragment::class.java.simpleName
        fun newInstance(): ChatListFragment = ChatListFragment()
        /**
         * A null message becomes an empty string when read back, since getString with a default
         * also returns the default for a stored null.
         */
        fun newInstanceWithMessage(message: String?): ChatListFragment {
            val fragment = ChatListFragment()
            val b = Bundle()
            b.putString("ARG_MESSAGE", message)
            fragment.arguments = b
            return fragment
        }
    }
}
