/*
 * Lets the user pick a country from a searchable list and returns its name and dialling code to
 * the caller. Each change of the search text runs refreshList, which filters the shared country
 * array by substring, refills the adapter, rebuilds the letter-to-position map and redraws the
 * side index from it. The map and the adapter stay in step because both come from the same
 * filtered list. Tapping an index letter scrolls to that letter's first row; tapping a row re-runs
 * the filter to find its country, then finishes with RESULT_OK.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.CountryCodesBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.CountryCodes
import com.elvishew.xlog.XLog
import java.util.Arrays
import java.util.Collections
import java.util.Locale

class CountryCodesActivity : BaseActivity(), View.OnClickListener, AdapterView.OnItemClickListener {
    private lateinit var binding: CountryCodesBinding

    /**
     * Empty means no filter: filterCountries returns every country.
     */
    private var searchText: String? = ""

    private lateinit var adapter: ArrayAdapter<CountryCodes.Country>

    /**
     * Maps each upper-cased first letter to the position of the first country starting with it in
     * the current filtered list.
     */
    private var indexes = HashMap<String, Int>()

    private fun returnResult(country: String, code: String) {
        val bundle = Bundle()
        bundle.putString("EXTRA_COUNTRY", country)
        // The code is stored with a leading plus, e.g. 34 becomes +34.
        bundle.putString("EXTRA_CODE", "+$code")

        val intent = Intent()
        intent.putExtras(bundle)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @SuppressLint("InflateParams")
    private fun populateIndex() {
        binding.sideIndexLinearLayout.removeAllViews()
        val indexList = ArrayList(indexes.keys)
        Collections.sort(indexList) // явно преобразуется в список и сортируется

        for (index in indexList) {
            val textView = layoutInflater.inflate(R.layout.view_state_index_item, null) as TextView
            textView.text = index
            textView.setOnClickListener(this)
            binding.sideIndexLinearLayout.addView(textView)
        }
    }



    private fun filterCountries(): List<CountryCodes.Country> {
        val filteredStates = ArrayList<CountryCodes.Country>()
        if (searchText!!.isNotEmpty()) {
            // Both sides are lower-cased with the default locale, so the match ignores case and
            // may sit anywhere in the name: "ana" matches Canada at index 1.
            val searchNormalized = searchText!!.toLowerCase(Locale.getDefault())
            for (state in countries) {
                val stateNormalized = state.countryName.toLowerCase(Locale.getDefault())
                val index = stateNormalized.indexOf(searchNormalized )
                if (index != -1) {
                    filteredStates.add(state)
                }
            }
        } else {
            filteredStates.addAll(countries)
        }
        return filteredStates
    }

    /**
     * Only the first position seen for each letter is kept, e.g. for Albania, Algeria, Belgium, A
     * maps to 0 and B to 2.
     */
    private fun buildIndex(countries: List<CountryCodes.Country>) {
        indexes.clear()
        for ((index, country) in countries.withIndex()) {
            val name = country.countryName
            val indexLetter = name.substring(0, 1).toUpperCase(Locale.getDefault())
            if (indexes[indexLetter] == null) {
                indexes[indexLetter] = index
            }
        }
    }

    private fun refreshList() {
        val countries = filterCountries()
        // The adapter is refilled before the index is rebuilt, so positions in indexes refer to
        // the rows now shown.
        adapter.clear()
        adapter.addAll(countries)
        adapter.notifyDataSetChanged()

        buildIndex(countries)
        populateIndex()
    }

    fun onSearchChanged(updatedText: String?) {
        searchText = updatedText
        refreshList()
    }

    override fun onClick(view: View) {
        val text = (view as TextView).text.toString()
        val selectedState = indexes[text]
        // The letters on the index views come from this same map, so the lookup finds a position
        // for any view built by populateIndex.
        binding.countryListView.setSelection(selectedState!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CountryCodesBinding.inflate(layoutInflater)
        // Sorts the array shared through the companion in place, before the first refreshList
        // reads it.
        Arrays.sort(countries)

        setTitle(R.string.country_codes_title)
        configureActionBar()

        setContentView(binding.root)

        searchText = ""
        indexes = HashMap()

        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        binding.countryListView.adapter = adapter
        binding.countryListView.onItemClickListener = this

        refreshList()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.search_menu, menu)

        setupSearch(menu, object : BaseActivity.QueryListener {
            override fun onQueryChanged(query: String?) {
                onSearchChanged(query)
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Re-filtering with the current searchText gives the same order the adapter holds, so
        // position maps back to the tapped country.
        val country = filterCountries()[position]
        returnResult(country.countryName, country.countryCode)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to an empty query when nothing was saved under this key.
        searchText = savedInstanceState.getString("EXTRA_SEARCH_RESULT", "")
        // This runs after onCreate, so it replaces the searchText and the index map that onCreate
        // built. The list is then re-filtered so the adapter and index match the restored query.
        indexes = savedInstanceState.getSerializable("EXTRA_INDEXES") as HashMap<String, Int>
        refreshList()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putString("EXTRA_SEARCH_RESULT", searchText)
        // A copy of the map is saved, so later changes to indexes do not alter it.
        savedInstanceState.putSerializable("EXTRA_INDEXES",HashMap<String, Int>(indexes))

        super.onSaveInstanceState(savedInstanceState)
    }


    companion object {
        private val tag = CountryCodesActivity::class.java.simpleName
        private val countries = CountryCodes.instance.countries

        fun start(activity: Activity) {
            XLog.tag(tag).d("Start $tag")
            val intent = Intent(activity, CountryCodesActivity::class.java)
            // Request code 0; the result carries EXTRA_COUNTRY and EXTRA_CODE as set in
            // returnResult.
            activity.startActivityForResult(intent, 0)
        }
    }
}
