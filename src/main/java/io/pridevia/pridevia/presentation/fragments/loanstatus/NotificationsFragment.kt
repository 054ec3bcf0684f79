/*
 * Shows notifications in a RecyclerView and passes user actions to a presenter that it creates in
 * onViewCreated. The presenter drives the screen through LoanFolderView calls. onStart leads to
 * onShown, which calls initViews to build the adapter and swipe handling and then pushes filtered
 * lists into showLoanItems. onStop leads to onHidden. Several callbacks reach into MainActivity to
 * update the badge, register or remove the search listener, and start or stop its notification
 * observation.
 */
package io.pridevia.pridevia.presentation.fragments.loanstatus

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.binding.FragmentNotificationsBinding
import io.pridevia.pridevia.model.Notification
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.adapters.NotificationAdapter
import io.pridevia.pridevia.adapter.NotificationViewHolder
import io.pridevia.pridevia.presentation.fragments.BaseFragment

class NotificationsFragment : BaseFragment(),
    LoanFolderView,
    MainActivity.SearchListener,
    View.OnClickListener {

    /**
     * Set in onCreateView; every method that touches views assumes it is already set.
     */
    private lateinit var binding: FragmentNotificationsBinding
    private lateinit var presenter: LoanStatusView
    /**
     * Each initViews call builds a new one. showLoanItems checks that it exists, but showTitle,
     * showRetry and SwipeCallback use it directly, so they must not run before initViews.
     */
    private lateinit var adapter: NotificationAdapter
    /**
     * Kept so that a repeated initViews can detach the earlier helper before attaching a new one.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Kept so that each setup removes the earlier listener instead of stacking another.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    private val baseActivity: BaseActivity?
        get() = activity as BaseActivity?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentNotificationsBinding
            .inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * A tap on the layout clears the adapter's selection: presenter.showEmpty calls back
     * showRetry.
     */
    fun onRefresh() {
        presenter.showEmpty()
    }

    override fun onClick(v: View) {
        onRefresh()
    }

    /**
     * A swipe toggles a row between hidden and visible. Further swipes are blocked for
     * swipeDelayMs, and when the delay ends every selection except the swiped row's is cleared.
     */
    inner class SwipeCallback : ItemTouchHelper.Callback() {

        private var swipeInProgress = false
        private val swipeDelayMs = 1000L

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                            target: RecyclerView.ViewHolder): Boolean {
            // The movement flags allow no drag direction, and any move is rejected.
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
            swipeInProgress = true
            toNotificationHolder(viewHolder).toggleItemState()
            // The handler is tied to the calling thread's looper, so one second later the runnable
            // resets the flag on that same thread.
            Handler().postDelayed(SwipeRunnable(viewHolder), swipeDelayMs)
        }

        override fun getMovementFlags(recyclerView: RecyclerView,
                                      viewHolder: RecyclerView.ViewHolder): Int {
            val hidden = toNotificationHolder(viewHolder).isItemHidden
            // Hidden items are swiped back towards the end, visible ones towards the start
            val swipe = if (hidden) ItemTouchHelper.END or ItemTouchHelper.RIGHT
            else ItemTouchHelper.START or ItemTouchHelper.LEFT
            return makeMovementFlags(0, swipe)
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView,
                                 viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
                                 actionState: Int, isCurrentlyActive: Boolean) {
            // super.onChildDraw is not called, so the default swipe translation is skipped and the
            // holder moves itself by dX. Other action states draw nothing here.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                val holder = toNotificationHolder(viewHolder)
                holder.setTranslation(dX)
                // The tag must be a String or the cast throws; every other row's selection is
                // cleared while this row is swiped.
                adapter.clearSelectionExcept(viewHolder.itemView.tag as String)
            }
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            // ItemTouchHelper checks this before each swipe, so no row can be swiped between
            // onSwiped and SwipeRunnable.run.
            return !swipeInProgress
        }

        private fun toNotificationHolder(d: RecyclerView.ViewHolder): NotificationViewHolder {
            return d as NotificationViewHolder
        }

        inner class SwipeRunnable(private val viewHolder: RecyclerView.ViewHolder) : Runnable {

            override fun run() {
                swipeInProgress = false
                adapter.clearSelectionExcept(viewHolder.itemView.tag as String)
            }
        }
    }

    override fun showError(e: Throwable) {
        baseActivity?.showError(e)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before onStart, which calls into the presenter at once.
        setPresenter(NotificationsPresenter(this))
    }

    override fun onStart() {
        super.onStart()
        // onShown calls back initViews, applies the saved filter, loads the list and subscribes to
        // updates.
        presenter.onShown()
    }

    override fun onStop() {
        super.onStop()
        // onHidden saves the filter, unregisters search and stops updates.
        presenter.onHidden()
    }

    override fun setButtonEnabled(flag: Boolean) {
        // The presenter passes true when the unfiltered list is empty, which shows the empty view.
        binding.notificationsEmptyView.visibility = if (flag) View.VISIBLE else View.GONE
    }

    override fun showToast(message: String) {
        // Passes the text to MainActivity.searchFor with this fragment as listener; onShown uses
        // it to restore the saved filter.
        if (activity is MainActivity) {
            (activity as MainActivity).searchFor(message, this)
        }
    }

    override val ctx: Context?
        get() = context

    override fun initViews() {
        val callback: ItemTouchHelper.Callback = SwipeCallback()
        val touchHelper = ItemTouchHelper(callback)
        // Detaches the helper from an earlier call, so only one helper handles swipes on the list.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = touchHelper
        touchHelper.attachToRecyclerView(binding.notificationsRecyclerView)
        setupRecyclerView()
        binding.notificationsLayout.setOnClickListener(this)
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        binding.notificationsRecyclerView.layoutManager = layoutManager
        // The new adapter holds no rows until the presenter's next showLoanItems.
        adapter = NotificationAdapter()
        binding.notificationsRecyclerView.adapter = adapter
        scrollListener?.let { binding.notificationsRecyclerView.removeOnScrollListener(it) }
        binding.notificationsRecyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any change in scroll state clears the selection.
                    showRetry()
                }
            }.also { scrollListener = it })
        binding.notificationsRecyclerView.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    showRetry()
                }
            }
        }
        adapter.setOnItemClickListener(object : NotificationAdapter.OnNotificationClickListener {
            override fun onNotificationClick(notification: Notification?) {
                // Assumes a non-null notification. A click opens its link and a long click deletes
                // it.
                presenter.showLoanItem(notification!!)
            }

            override fun onNotificationLongClick(notification: Notification?) {
                presenter.hideLoanItem(notification!!)
            }
        }
        )
    }

    override fun showTitle(title: String) {
        // The presenter passes a notification id here after a delete. The badge then shows how
        // many rows remain.
        adapter.removeItem(title!!)
        if (activity is MainActivity) {
            (activity as MainActivity).updateNotificationBadge(adapter.itemCount)
        }
    }



    override fun onSearchCleared() {
    }

    override fun showLoanItems(notifications: MutableList<Notification>) {
        if (::adapter.isInitialized) {
            adapter.setItems(notifications as List<Notification>)
        }
        (activity as MainActivity).updateNotificationBadge(notifications!!.size)
    }

    override fun hideKeyboard() {
        // Called at the end of onShown; it stops MainActivity's observation that clearList
        // started.
        if (activity is MainActivity) {
            (activity as MainActivity).disposeNotifications()
        }
    }

    override fun onSearchQuery(filter: String?) {
        // The presenter stores the text and refilters; a null filter throws here.
        presenter.showMessage(filter!!)
    }

    fun setPresenter(presenter: LoanStatusView) {
        this.presenter = presenter
    }

    override fun setRefreshing(flag: Boolean) {
        // The presenter always sets this to the opposite of the empty view.
        binding.notificationsRecyclerView
            .visibility = if (flag) View.VISIBLE else View.GONE
    }

    override fun finishLoading() {
        hideProgress()
    }

    override fun showRetry() {
        // Scrolling, focus loss, search, clicks and swipes all clear selection through this.
        adapter.clearSelection()
    }

    override fun hideRetry() {
        // While the screen is hidden, this fragment no longer receives search callbacks.
        if (activity is MainActivity) {
            (activity as MainActivity).removeSearchListener(this)
        }
    }

    override fun clearList() {
        // Called from onHidden after the presenter has disposed its own update subscription.
        if (activity is MainActivity) {
            (activity as MainActivity).observeNotifications()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = NotificationsFragment::class.java.simpleName

        fun newInstance(): NotificationsFragment {
            return NotificationsFragment()
        }
    }

}
