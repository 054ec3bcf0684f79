/*
 * Shows the states_array resource as a list, with a side bar of first letters. Tapping a letter
 * scrolls to the first state with that letter, and tapping a state returns it as the "state" extra
 * with RESULT_OK and finishes. buildIndex must run before addIndexViews, because the letter views
 * are made from the map's keys, and onClick relies on each letter view text being one of those
 * keys. The EXTRA_AUTH_THEME flag switches to AuthorizationTheme and shows the auth background.
 */
package io.pridevia.pridevia.presentation.activities.loan_folder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivityPropertyStateListBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class StateListActivity : BaseActivity(), View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Letter to list position. Filled as a LinkedHashMap, so the side bar follows the array's
     * order.
     */
    private lateinit var indexByLetter: MutableMap<String, Int>
    private lateinit var binding: ActivityPropertyStateListBinding

    private fun finishWithState(state: String) {
        val data = Bundle()
        data.putString("state", state)
        val intent = Intent()
        intent.putExtras(data)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Maps each first letter to the position of the first state starting with it
    private fun buildIndex(states: Array<String>) {
        // For example, ["Alabama", "Alaska", "Arizona", "California"] gives A→0 and C→3. Each
        // state must be non-empty for substring(0, 1).
        indexByLetter = LinkedHashMap()
        for (i in states.indices) {
            val state = states[i]
            val letter = state.substring(0, 1)
            if (indexByLetter[letter] == null) {
                indexByLetter[letter] = i
            }
        }
    }

    @SuppressLint(value = ["InflateParams"])
    private fun addIndexViews() {
        // The keys are copied to a list and each becomes one TextView in the side bar, with this
        // activity handling its clicks.
        val keys: List<String> = ArrayList(indexByLetter.keys)
        for (key in keys) {
            val indexView = layoutInflater.inflate(R.layout.view_state_index_item, null)
            val textView = indexView as TextView
            textView.text = key
            textView.setOnClickListener(this)
            binding.sideIndexLinearLayout.addView(textView)
        }
    }

    override fun onClick(view: View) {
        val textView = view as TextView
        val text = textView.text.toString()
        // The view text is a key set in addIndexViews, so the lookup finds the first position for
        // that letter.
        binding.stateListView.setSelection(indexByLetter[text]!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPropertyStateListBinding.inflate(layoutInflater)
        setTitle(R.string.property_state_list_title)
        val isAuthorization = intent.getBooleanExtra("EXTRA_AUTH_THEME", false)
        if (isAuthorization) {
            setTheme(R.style.AuthorizationTheme)
        }
        setContentView(binding.rootView)

        // The auth background is shown only in the authorization variant.
        binding.authBackground.visibility = if (isAuthorization) View.VISIBLE else View.GONE

        val states = resources.getStringArray(R.array.states_array)
        binding.stateListView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, states)
        binding.stateListView.onItemClickListener = this
        buildIndex(states)
        addIndexViews()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The array is read again, and position matches it because the adapter was built from the
        // same resource.
        val states = resources.getStringArray(R.array.states_array)
        val state = states[position]
        finishWithState(state)
    }

    companion object {
        private val TAG = StateListActivity::class.java.simpleName
        fun start(context: Activity, isAuthorization: Boolean) {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, StateListActivity::class.java)
            intent.putExtra("EXTRA_AUTH_THEME", isAuthorization)
            // Callers match the result against REQUEST_CODE_STATE_LIST.
            context.startActivityForResult(intent, LoanDetailsActivity.REQUEST_CODE_STATE_LIST)
        }

        /**
         * The fragment variant delivers the result to the fragment's onActivityResult rather than
         * the activity's.
         */
        fun start(fragment: Fragment, isAuthorization: Boolean) {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(fragment.activity, StateListActivity::class.java)
            intent.putExtra("EXTRA_AUTH_THEME", isAuthorization)
            fragment.startActivityForResult(intent, LoanDetailsActivity.REQUEST_CODE_STATE_LIST)
        }
    }
}
