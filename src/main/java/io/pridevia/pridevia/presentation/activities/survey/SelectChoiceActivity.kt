/*
 * Lets the user pick one option from a searchable list of survey choices and returns that choice's
 * value to the caller. The list shows only the labels. createIntent passes the choices in, and
 * getResultChoice reads the answer out of the result intent. A search query from the menu filters
 * the adapter. A tap maps the tapped label back to its value, then the screen finishes with
 * RESULT_OK.
 */
package io.pridevia.pridevia.presentation.activities.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.data.models.survey.RadioElement.Choice
import io.pridevia.pridevia.binding.SelectFromListBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.adapters.SectionedFilterAdapter

class SelectChoiceActivity : BaseActivity() {
    private var binding: SelectFromListBinding? = null
    private var choices: ArrayList<Choice>? = null
    private var adapter: SectionedFilterAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectFromListBinding.inflate(layoutInflater)
        // Set first, so leaving without a tap, by back or up, reports RESULT_CANCELED.
        setResult(RESULT_CANCELED)
        setTitle(R.string.select_an_option)
        setContentView(binding!!.root)
        showBackButton()
        choices = intent.getParcelableArrayListExtra<Choice>("EXTRA_LIST")

        val layoutManager = LinearLayoutManager(this)
        binding!!.recyclerView.layoutManager = layoutManager
        val divider: ItemDecoration = DividerItemDecoration(binding!!.recyclerView.context, layoutManager.getOrientation())
        binding!!.recyclerView.addItemDecoration(divider)
        val items: MutableList<String> = toValues(choices)
        val clickListener = object : SectionedFilterAdapter.OnItemClickListener {
            // The tapped text is looked up, not the position, so the answer does not depend on
            // where the item sits in the filtered list.
            override fun onItemClick(position: Int, item: String?) {
                val result = Intent()
                result.putExtra("EXTRA_RESULT_CHOICE", findLabel(item!!))
                setResult(RESULT_OK, result)
                finish()
            }
        }
        adapter = SectionedFilterAdapter(items, clickListener)
        binding!!.recyclerView.adapter = adapter
        binding!!.fastScroller.setRecyclerView(binding!!.recyclerView)
        binding!!.fastScroller.setSectionIndicator(binding!!.indicator)
        // The fast scroller is connected to the list and its indicator but kept hidden.
        binding!!.fastScroller.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu);
        setupSearch(menu, object : BaseActivity.QueryListener {
            override fun onQueryChanged(query: String?) {
                filterChoices(query)
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns the value of the first choice whose label equals the text, so duplicate labels
     * resolve to the first one. For example, with (label A, value 1) and (label A, value 2),
     * tapping A returns 1. Returns an empty string when nothing matches; a matched choice with a
     * null value throws.
     */
    private fun findLabel(value: String?): String {
        for (choice in choices!!) {
            if (value == choice.label) return choice.value!!
        }
        return ""
    }

    fun filterChoices(query: String?) {
        adapter!!.getFilter().filter(query)
    }

    private fun toValues(choices: List<Choice>?): MutableList<String> {
        val result: MutableList<String> = ArrayList<String>()
        // choices must be non-null and every label non-null; the labels keep the order of the list
        // passed in.
        for (choice in choices!!) {
            result.add(choice.label!!)
        }
        return result
    }

    companion object {
        fun createIntent(context: Context?, choices: List<Choice>?): Intent {
            val result = Intent(context, SelectChoiceActivity::class.java)
            // choices must be non-null; they are copied into an ArrayList for the extra.
            result.putExtra("EXTRA_LIST", ArrayList(choices!!))
            return result
        }

        fun getResultChoice(data: Intent?): String? {
            // A cancelled pick sets no result intent, so data is null here and the method returns
            // null.
            return if (data != null) data.getStringExtra("EXTRA_RESULT_CHOICE") else null
        }
    }
}
