/*
 * Shows a looping pager of four fun-fact pages while it polls the repository every 15 seconds for
 * the linked account's connection status. Each status is turned into text and passed to the pager
 * adapter. A QUESTION status hands off to AccountInteractionsActivity, and DOWNLOADING or DONE
 * shows a success dialog and stops polling. The pager slides every 4 seconds on a handler, pausing
 * while the user drags and while the activity is paused. Callers go through Launcher.start, whose
 * extras onCreate reads back under the same keys.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Pair
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.LinkingAccountBinding
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.model.Provider
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.adapters.LoopPagerAdapter
import java.util.Random
import java.util.concurrent.TimeUnit

class LinkingAccountActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {

    private var binding: LinkingAccountBinding? = null

    /**
     * Both overloads store the account under "account"; only the second also sets "EXTRA_SOURCE",
     * so source stays null when the first is used.
     */
    companion object Launcher {
        private val tag = LinkingAccountActivity::class.java.simpleName

        fun start(context: Context, account: Workspace?) {
            XLog.tag(tag).d("Start " + tag)
            val intent = Intent(context, LinkingAccountActivity::class.java)
            intent.putExtra("account", account)
            context.startActivity(intent)
        }

        fun start(context: Context, source: Provider?, account: Workspace?) {
            XLog.tag(tag).d("Start " + tag)
            val intent = Intent(context, LinkingAccountActivity::class.java)
            intent.putExtra("account", account)
            intent.putExtra("EXTRA_SOURCE", source)
            context.startActivity(intent)
        }
    }

    /**
     * Guards startAutoSlide so only one chain of slideRunnable posts exists at a time.
     */
    private var autoSlideRunning = false
    private var subscription: Disposable? = null

    private val handler: Handler? = Handler()
    /**
     * Moves the pager one page forward and re-posts itself every 4000 ms; the chain ends only when
     * stopAutoSlide removes the pending callback.
     */
    private val slideRunnable = object : Runnable {
        override fun run() {
            binding!!.linkingAccountViewPager.setCurrentItem(binding!!.linkingAccountViewPager.currentItem + 1)
            handler!!.postDelayed(this, 4000)
        }
    }

    /**
     * Each pair holds a fun-fact string and a drawable resource id; filled by loadFunFacts before
     * the adapter receives it.
     */
    private var funFacts: ArrayList<Pair<String, Int>>? = null
    private var adapter: LoopPagerAdapter? = null
    private var source: Provider? = null
    private var account: Workspace? = null
    /**
     * Counts page selections since the reset in onCreate, not the current position.
     */
    private var pageIndex = 0

    private fun stopAutoSlide() {
        //Stop automatic page sliding
        autoSlideRunning = false
        handler?.removeCallbacks(slideRunnable)
    }

    private fun startAutoSlide() {
        //Do not start again if running already
        if (autoSlideRunning) {
            return
        }
        //Start automatic page sliding
        autoSlideRunning = true
        handler!!.postDelayed(slideRunnable, 4000)
    }

    private fun loadFunFacts() {
        funFacts = arrayListOf(
            Pair(
                getString(R.string.home_ownership_fun_fact_1),
                R.drawable.doors
            ),
            Pair(
                getString(R.string.home_ownership_fun_fact_2),
                R.drawable.marshmalow
            ),
            Pair(
                getString(R.string.home_ownership_fun_fact_3),
                R.drawable.housephoto
            ),
            Pair(
                getString(R.string.home_ownership_fun_fact_4),
                R.drawable.rolloercoaster
            )
        )
    }

    /**
     * Runs on every onStart, so any earlier poll is disposed and dropped from compositeDisposable
     * first, leaving at most one poll active.
     */
    private fun subscribeToAccountStatus() {

        subscription?.let {
            if (!it.isDisposed) it.dispose()
            compositeDisposable.remove(it)
        }

        val accounts = arrayListOf(account)

        // With an initial delay of 0, the first poll runs at once and then every 15000 ms on the
        // io scheduler. Each tick takes only the first emission of getAccountsByIds and keeps the
        // first returned workspace whose id matches the tracked account.
        subscription = Flowable.interval(0, 15_000, TimeUnit.MILLISECONDS, Schedulers.io())
            .flatMap(
                { _ ->
                    LoanRepository
                        .getAccountsByIds(accounts as List<Workspace>)
                        .take(1)
                        .map { return@map it.find { updated -> accounts.find { tracked -> tracked!!.id == updated.id } != null } }
                }
            )
            .doOnError(
                {
                    // retry() resubscribes after every error, so a failed poll is logged here and
                    // polling starts over from a fresh interval.
                    XLog.tag(tag).e("Error updating accounts", it)
                })
            .retry().observeOn(AndroidSchedulers.mainThread()).subscribe({

                // Runs on the main thread because of observeOn, so the adapter and dialogs can be
                // touched here.
                XLog.tag(tag).d("Account updated status: " + it!!.status + " " + mapStatusToText(it.status))

                adapter!!.setUserId(mapStatusToText(it.status))
                adapter!!.notifyDataSetChanged()

                processStatusUpdate(it.status)

            }, {
                XLog.tag(tag).d("Account update onError: " + it.message)
            })

        compositeDisposable.add(subscription!!)
    }

    /**
     * UNKNOWN and CONNECTING share one text, DELETED and ERROR share another; null or any other
     * status gives an empty string.
     */
    private fun mapStatusToText(status: Connection.ConnectionStatus?): String {
        return when (status) {
            Connection.ConnectionStatus.UNKNOWN,
            Connection.ConnectionStatus.CONNECTING -> getString(R.string.establishing_connection)
            Connection.ConnectionStatus.VERIFYING -> getString(R.string.verifying_credentials)
            Connection.ConnectionStatus.QUESTION -> getString(R.string.verification_needed)
            Connection.ConnectionStatus.DOWNLOADING -> getString(R.string.downloading_documents)
            Connection.ConnectionStatus.DONE -> getString(R.string.success)
            Connection.ConnectionStatus.DELETED,
            Connection.ConnectionStatus.ERROR -> getString(R.string.error_reconnect)
            else -> ""
        }
    }

    private fun processStatusUpdate(status: Connection.ConnectionStatus?) {
        XLog.tag(tag).d("processStatusUpdate status $status")
        when (status) {
            Connection.ConnectionStatus.QUESTION -> {
                // Passes the same source and account along and closes this screen, so back
                // navigation does not return here.
                AccountInteractionsActivity.start(this, source, account, true)
                finish()
            }
            Connection.ConnectionStatus.DOWNLOADING,
            Connection.ConnectionStatus.DONE -> {
                showDialog(
                    getString(R.string.success),
                    getString(R.string.link_account_success_message),
                    getString(R.string.ok),
                    Runnable {
                        XLog.tag(tag).d("status success")
                        finish()
                    }
                )
                // Disposing stops further ticks, so the success dialog is shown only once; its OK
                // action finishes the activity.
                subscription?.dispose()
            }
            else -> {}
        }
    }

    /**
     * ViewPager reports 1 for dragging and 2 for settling, which pause auto-slide; 0 (idle)
     * restarts it, and the running flag prevents a double post.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            1, 2 -> stopAutoSlide()
            0 -> startAutoSlide()
        }
    }

    override fun onPageSelected(position: Int) {
        pageIndex++

        if (pageIndex >= funFacts!!.size - 1) {
            binding!!.indicator.setVisibility(View.INVISIBLE)
            binding!!.textViewCompleteNext.setVisibility(View.VISIBLE)
        } else {
            binding!!.indicator.setVisibility(View.VISIBLE)
            binding!!.textViewCompleteNext.setVisibility(View.INVISIBLE)
        }
    }

    override fun onClick(v: View) {
        // Only the completion control finishes the activity; other views using this listener are
        // ignored.
        if (v.id == R.id.textViewCompleteNext) {
            XLog.tag(tag).d("onClickCompleteNext")
            finish()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every later binding!! relies on this inflation happening first.
        binding = LinkingAccountBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Fun facts ---
        loadFunFacts()
        binding!!.textViewCompleteNext.setOnClickListener(this)

        // Intent args ---
        account = intent.getParcelableExtra("account")
        // May be null when the activity was started through the overload without a source.
        source = intent.getParcelableExtra("EXTRA_SOURCE")

        // Fun fact pager ---
        adapter = LoopPagerAdapter(supportFragmentManager)
        adapter!!.setItems(funFacts!!)
        // Shows a status text from the account's profile before the first poll result arrives.
        if (account?.profile !=null){
            adapter!!.setUserId(mapStatusToText(account!!.profile!!.status))
        }

        adapter!!.notifyDataSetChanged()

        binding!!.linkingAccountViewPager.setAdapter(adapter)
        binding!!.linkingAccountViewPager.addOnPageChangeListener(this)

        // Random start ---
        val random = Random()
        // Picks a start page from 0 to size-1, which is 0 to 3 for the four facts.
        val index = random.nextInt(funFacts!!.size)
        binding!!.linkingAccountViewPager.setCurrentItem(index)

        // Dots indicator ---
        binding!!.indicator.setViewPager(binding!!.linkingAccountViewPager)
        binding!!.indicator.setSpacing(resources.getDimension(R.dimen.pager_dots_spacing))
        // The listener was added before the random setCurrentItem, so this reset discards any
        // selection counted from that jump.
        pageIndex = 0
        binding!!.indicator.setVisibility(View.VISIBLE)
        binding!!.textViewCompleteNext.setVisibility(View.INVISIBLE)
    }

    public override fun onPause() {
        super.onPause()
        // Removes the pending slide so the pager does not move while the screen is paused.
        stopAutoSlide()
    }

    public override fun onResume() {
        super.onResume()
        startAutoSlide()
    }

    override fun onStart() {
        super.onStart()
        // Polling starts each time the activity becomes visible, replacing any earlier
        // subscription.
        subscribeToAccountStatus()
    }
}
