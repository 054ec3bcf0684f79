/*
 * Hosts UserInteractionsFragment for one workspace and offers a delete action in the options menu.
 * Callers build the intent through the companion. Every overload sets the account and
 * shouldShowStatusScreen extras, but only the overloads taking a Provider set EXTRA_SOURCE, so
 * source is null otherwise. The fragment is built from these extras on first creation only; after
 * recreation the fragment manager restores it.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.model.Provider
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.DeleteLoanActivity
import io.pridevia.pridevia.presentation.fragments.UserInteractionsFragment

class AccountInteractionsActivity : BaseActivity() {

    private var account: Workspace? = null
    private var source: Provider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_interactions)
        setTitle(R.string.link_account)
        account = intent.getParcelableExtra<Workspace>("account")
        source = intent.getParcelableExtra<Provider>("EXTRA_SOURCE")
        val shouldShowStatusScreen = intent.getBooleanExtra("shouldShowStatusScreen", false)
        // Skipped when there is saved state, so no second fragment is stacked over the restored
        // one. Also skipped when the account extra is missing, which leaves the container empty.
        if (savedInstanceState == null) account?.run {
            val f = UserInteractionsFragment.newInstance(this, source, shouldShowStatusScreen)
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.fragmentContainer, f)
            transaction.commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.delete_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            // Finishing here means pressing back from the delete screen does not return to this
            // one.
            DeleteLoanActivity.startForAccount(this, account)
            finish()
        }
        return true
    }

    companion object {
        private val TAG = AccountInteractionsActivity::class.java.simpleName

        /**
         * Overload without a provider; the started screen receives a null source.
         */
        fun start(context: Context, account: Workspace?, shouldShowStatusScreen: Boolean) {
            XLog.tag(TAG).d("Start " + TAG)
            val intent = createIntent(context, account, shouldShowStatusScreen)
            context.startActivity(intent)
        }

        fun createIntent(context: Context?, account: Workspace?, shouldShowStatusScreen: Boolean): Intent {
            val intent = Intent(context, AccountInteractionsActivity::class.java)
            intent.putExtra("account", account)
            intent.putExtra("shouldShowStatusScreen", shouldShowStatusScreen)
            return intent
        }

        /**
         * Same as the overload above, but also forwards the provider as EXTRA_SOURCE.
         */
        fun start(
            context: Context,
            source: Provider?,
            account: Workspace?,
            shouldShowStatusScreen: Boolean
        ) {
            XLog.tag(TAG).d("Start " + TAG)
            val intent = createIntent(context, source, account, shouldShowStatusScreen)
            context.startActivity(intent)
        }

        fun createIntent(
            context: Context?,
            source: Provider?,
            account: Workspace?,
            shouldShowStatusScreen: Boolean
        ): Intent {
            val intent = Intent(context, AccountInteractionsActivity::class.java)
            intent.putExtra("account", account)
            intent.putExtra("shouldShowStatusScreen", shouldShowStatusScreen)
            intent.putExtra("EXTRA_SOURCE", source)
            return intent
        }
    }
}
