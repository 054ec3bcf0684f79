/*
 * Lets the user pick one Borrower from a searchable list run by SearchableListActivity. Callers
 * build the launch intent with createIntent, which puts the list and a title into extras. The
 * screen reads the list back in parseList, and the chosen item is later read from the result
 * intent with getResultChoice.
 */
package io.pridevia.pridevia.presentation.activities.base

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.ViewGroup
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.adapters.FilterableAdapter
import io.pridevia.pridevia.adapter.LenderDetailedViewHolder

class SelectLenderPositionActivity : SearchableListActivity<Borrower>() {

    override fun toParcelable(item: Borrower): Parcelable {
        return item
    }

    override fun parseList(intent: Intent): List<Borrower> {
        // Throws if the intent has no "EXTRA_LIST" extra, so the screen has to be started with
        // createIntent's intent.
        return intent.getParcelableArrayListExtra<Borrower>("EXTRA_LIST")!!
    }

    override fun createAdapter(): FilterableAdapter<Borrower> {
        return LenderPositionAdapter()
    }

    private class LenderPositionAdapter : FilterableAdapter<Borrower>() {
        override fun getLabel(item: Borrower): String {
            return item.details!!.getFullName()
        }

        /**
         * Both sides are lowercased, so the filter "ab" matches a name "CAB". borrowerName is
         * always checked and must be non-null, while full name and email are only checked when
         * details is not null.
         */
        override fun matches(item: Borrower, filter: String): Boolean {
            return (containsIgnoreCase(item.borrowerName, filter)
                    || item.details != null && (containsIgnoreCase(item.details!!.getFullName(), filter) || containsIgnoreCase(item.details!!.email, filter)))
        }

        override fun createViewHolder(parent: ViewGroup): FilterableAdapter.BaseItemViewHolder<*> {
            return LenderDetailedViewHolder.createForLender(parent, true)
        }

        private fun containsIgnoreCase(text: String?, query: String): Boolean {
            return text!!.toLowerCase().contains(query.toLowerCase())
        }
    }

    companion object {

        fun createIntent(context: Context, lenderPositions: List<Borrower>): Intent {
            val intent = Intent(context, SelectLenderPositionActivity::class.java)
            intent.putExtra("EXTRA_LIST", ArrayList(lenderPositions))
            intent.putExtra("EXTRA_TITLE", context.getString(R.string.get_lenders))
            return intent
        }

        fun getResultChoice(intent: Intent?): Borrower? {
            return intent?.getParcelableExtra("EXTRA_RESULT_CHOICE")
        }
    }
}
