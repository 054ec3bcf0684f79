/*
 * Shows the loan activity feed in a vertical RecyclerView through MessageFeedAdapter. The last
 * loaded list is kept in messages. Each onStart first hands that cached list to the adapter, then
 * fetches a fresh one from LoanRepository.activities and, on success, replaces both the cache and
 * the adapter contents. The cache goes into the instance state bundle under EXTRA_MESSAGES and
 * comes back on recreation, so the old list shows while the reload runs.
 */
package io.pridevia.pridevia.presentation.activities.feed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.FeedBinding
import io.pridevia.pridevia.model.ActivityFeedItem
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.adapters.MessageFeedAdapter

class FeedActivity : BaseActivity() {
    companion object {
        private val tag: String = FeedActivity::class.java.simpleName

        fun start(context: Context) {
            XLog.tag(tag).d("Start $tag")
            val intent = Intent(context, FeedActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var binding: FeedBinding? = null

    private var adapter: MessageFeedAdapter? = null

    /**
     * Starts as an empty list so the first applyMessages in onStart has something to show before
     * any load finishes.
     */
    private var messages: List<ActivityFeedItem>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeedBinding.inflate(layoutInflater)
        showBackButton()
        setTitle(R.string.feed_title)
        setContentView(binding!!.root)
        adapter = MessageFeedAdapter()
        val layout = LinearLayoutManager(this)

        binding!!.feedRecyclerView.layoutManager = layout
        val animator = DefaultItemAnimator()
        binding!!.feedRecyclerView.itemAnimator = animator
        binding!!.feedRecyclerView.adapter = adapter
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        messages = savedInstanceState.getParcelableArrayList("EXTRA_MESSAGES")
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Copied into an ArrayList because the bundle API takes that type, not a plain List.
        savedInstanceState.putParcelableArrayList("EXTRA_MESSAGES", ArrayList(messages!!))
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Cached items go in first so the screen is not empty while the network load runs;
        // loadMessages then overwrites them.
        applyMessages()
        loadMessages()
    }

    private fun showMessages(messages: List<ActivityFeedItem>) = adapter!!.setMessages(messages.toMutableList())

    private fun loadMessages() {
        blockTouches()
        showProgress(getString(R.string.please_wait), getString(R.string.loading_messages))
        // retry(1) resubscribes once after an error, so the error branch runs only after two
        // failed attempts; results are delivered on the main thread because both branches touch
        // views.
        val subscription = LoanRepository.activities
            .retry(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ messages: List<ActivityFeedItem> ->
                unblockTouches()
                hideProgress()
                this@FeedActivity.messages = messages
                showMessages(messages)
                XLog.tag(tag).d("getActivityFeed [SUCCESS], loaded ${messages.size} messages")
            }, { error: Throwable ->
                unblockTouches()
                hideProgress()
                XLog.tag(tag).e("getActivityFeed [FAILURE], error: " + error.message, error)
                showError(error)
            })
        compositeDisposable.add(subscription)
    }

    private fun applyMessages() = adapter!!.setMessages(messages!!.toMutableList())
}
