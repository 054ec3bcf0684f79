/*
 * Shows a sort-and-filter screen whose content comes entirely from a presenter. The activity turns
 * the presenter's FilterView calls into switch rows, a sort spinner and texts, and passes every
 * toggle, spinner pick and click back to the presenter. Callers open it through
 * startForLoanFolders or startForContacts, which pack the current selection and a FilterMode value
 * into the intent. onCreate builds the presenter from those extras, or from the bundle saved by
 * onSaveInstanceState after recreation. The lifecycle and click paths dereference the presenter
 * with !!, so it must exist before onStart, onStop, a click or a restore runs.
 */
package io.pridevia.pridevia.presentation.activities.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Switch
import android.widget.TextView
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.StatusesFilterBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class SortAndFilterActivity : BaseActivity(), FilterView, View.OnClickListener {

    /**
     * Assigned in onCreate and dereferenced with !! by most view setters, so those setters must
     * only run after onCreate has inflated the layout.
     */
    private var binding: StatusesFilterBinding? = null

    private var presenter: SortAndFilterBasePresenter? = null

    /**
     * Switches of section 1, each tagged with its row index; setSelectedRoles reads that tag to
     * decide the checked state.
     */
    private val statusSwitches: MutableList<Switch> = mutableListOf()
    /**
     * Switches of section 2, filled by setRoleNames and checked or unchecked by setRoleState in
     * the same tag-based way.
     */
    private val filterSwitches: MutableList<Switch> = mutableListOf()

    companion object {
        private val className = SortAndFilterActivity::class.java.simpleName

        // Carries the FilterMode value; onCreate decodes it with FilterMode.findByValue before
        // asking the factory for a presenter.
        const val EXTRA_MODE = "mode"

        const val EXTRA_SORT_MODE_SELECTED = "sortMode"

        const val EXTRA_SELECTED_IDS_LOAN_FOLDER = "loanFolders"
        const val EXTRA_SELECTED_IDS_ARCHIVED_LOAN_FOLDER = "loanFoldersArchived"
        const val EXTRA_SELECTED_IDS_PENDING_LOAN_FOLDER = "loanFoldersPending"
        const val EXTRA_SELECTED_IDS_REGISTERED_LOAN_FOLDER = "loanFoldersRegistered"

        const val EXTRA_SELECTED_IDS_CONTACT = "contacts"

        // Key under which the presenter's own state bundle sits inside the activity's saved
        // instance state.
        private const val EXTRA_PRESENTER_STATE = "presenterState"

        // Opens the screen in loan-folder mode. The three Boolean lists go in through putExtra as
        // Serializable ArrayLists rather than a typed list extra, which is why onCreate reads them
        // back with getSerializable and a cast.
        fun startForLoanFolders(context: Context, selectedLoanFolderIds: ArrayList<String>?,
                                selectedLoanFolderArchiveState: ArrayList<Boolean>?, selectedLoanFolderPending: ArrayList<Boolean>?,
                                selectedLoanFolderRegistered: ArrayList<Boolean>?, sortModeSelected: Int) {
            XLog.tag(className).d("Start $className")

            val intent = Intent(context, SortAndFilterActivity::class.java).apply {
                putStringArrayListExtra(EXTRA_SELECTED_IDS_LOAN_FOLDER, selectedLoanFolderIds)
                putExtra(EXTRA_SELECTED_IDS_ARCHIVED_LOAN_FOLDER, selectedLoanFolderArchiveState)
                putExtra(EXTRA_SELECTED_IDS_PENDING_LOAN_FOLDER, selectedLoanFolderPending)
                putExtra(EXTRA_SELECTED_IDS_REGISTERED_LOAN_FOLDER, selectedLoanFolderRegistered)
                putExtra(EXTRA_SORT_MODE_SELECTED, sortModeSelected)
                putExtra(EXTRA_MODE, FilterMode.LOAN_FOLDERS.value)
            }
            context.startActivity(intent)
        }

        // Opens the screen in contact mode; the loan-folder extras are not set, so onCreate reads
        // them as null.
        fun startForContacts(context: Context, selectedContactIds: ArrayList<Int>?, sortModeSelected: Int) {
            XLog.tag(className).d("Start $className")

            val intent = Intent(context, SortAndFilterActivity::class.java).apply {
                putIntegerArrayListExtra(EXTRA_SELECTED_IDS_CONTACT, selectedContactIds)
                putExtra(EXTRA_SORT_MODE_SELECTED, sortModeSelected)
                putExtra(EXTRA_MODE, FilterMode.CONTACTS.value)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Gives the presenter the base context through the FilterView interface.
     */
    override val context: Context?
        get() = baseContext

    fun setPresenter(presenter: SortAndFilterBasePresenter?) {
        this.presenter = presenter
    }

    override fun setSection1Title(title: String) {
        binding!!.filterSection1Title.text = title
    }

    override fun setResultsText(resultsText: String) {
        setTitle(R.string.activity_statuses_filter_title)
    }

    override fun setResultsSummary(summary: String) {
        binding!!.bottomAmountText.text = summary
    }

    /**
     * Shows or hides the whole second filter section, title and container together; renderView
     * passes false, so that section starts hidden.
     */
    override fun setApplyEnabled(applyEnabled: Boolean) {
        binding!!.filterSection2Title.visibility = if (applyEnabled) View.VISIBLE else View.GONE
        binding!!.filterSection2Container.visibility = if (applyEnabled) View.VISIBLE else View.GONE
    }

    override fun setButtonText(buttonText: String) {
        binding!!.sortSectionTitle.text = buttonText
    }

    override fun setSortLabel(sortLabel: String) {
        binding!!.bottomToggleAllText.text = sortLabel
    }

    override fun setHeader(header: String) {
        binding!!.filterSection2Title.text = header
    }

    /**
     * Checks every section 1 switch whose tag is in the set. For example, with tags 0, 1 and 2 and
     * the set {0, 2}, the first and third are checked and the second is unchecked. A null set
     * throws. A real change of checked state fires the switch's listener, so each change also
     * reaches presenter.onItemToggled.
     */
    override fun setSelectedRoles(selectedRoles: Set<Int>?) {
        statusSwitches.forEach {
            val index = it.tag as Int
            it.isChecked = selectedRoles!!.contains(index)
        }
    }

    override fun setSelectedSort(selectedSort: Int) {
        binding!!.sortSpinner.setSelection(selectedSort)
    }

    /**
     * Inflates one label-and-switch row per item into section 1 and tags each switch with its
     * position. That position is the index the presenter receives on a toggle and expects back in
     * setSelectedRoles. Rows are appended to the container and to statusSwitches, so calling this
     * a second time adds a second set of rows.
     */
    override fun setRoleItems(items: List<String>) {
        XLog.tag(className).d("initStatusesViews $className")
        items!!.forEachIndexed { index, s ->
            val itemView = layoutInflater.inflate(R.layout.activity_statuses_filter_item, null)
            (itemView.findViewById<View>(R.id.activityStatusesFilterItemLabelTextView) as TextView).text = s
            (itemView.findViewById<View>(R.id.activityStatusesFilterItemSwitch) as Switch).apply {
                tag = index
                statusSwitches.add(this)
                setOnCheckedChangeListener { _, isChecked ->
                    presenter?.onItemToggled(index, isChecked)
                }
            }

            binding!!.filterSection1Container.addView(itemView)
        }
    }

    /**
     * Binds the sort labels to the spinner. Every position the spinner reports as selected goes to
     * presenter.onSortSelected, which stores it as the sort index.
     */
    override fun setSortOptions(options: List<String>) {
        XLog.tag(className).d("initSortSpinner $className")
        val spinnerArrayAdapter = ArrayAdapter<String>(this,
                R.layout.spinner_sort_statuses_filter_item, options!!)
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_sort_dropdown_item)
        binding!!.sortSpinner.adapter = spinnerArrayAdapter

        binding!!.sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter!!.onSortSelected(position)
            }

            // Nothing to do here: the presenter keeps its last stored index.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }

    /**
     * Uses the same tag matching as setSelectedRoles, applied to the section 2 switches.
     */
    override fun setRoleState(role: Set<Int>) {
        filterSwitches.forEach {
            val index = it.tag as Int
            if (role!!.contains(index)) {
                it.isChecked = true
            } else {
                it.isChecked = false
            }
        }
    }

    /**
     * Builds section 2 rows the same way as setRoleItems, but toggles here go to
     * presenter.onItemChecked instead of onItemToggled.
     */
    override fun setRoleNames(roleNames: List<String>) {
        roleNames?.forEachIndexed { index, it ->
            val itemView = layoutInflater.inflate(R.layout.activity_statuses_filter_item, null)
            val textView: TextView = itemView.findViewById(R.id.activityStatusesFilterItemLabelTextView)
            textView.text = it

            val switchView: Switch = itemView.findViewById(R.id.activityStatusesFilterItemSwitch)
            switchView.apply {
                tag = index
                filterSwitches.add(this)
                setOnCheckedChangeListener { _, isChecked ->
                    presenter?.onItemChecked(index, isChecked)
                }
            }

            binding!!.filterSection2Container.addView(itemView)
        }
    }

    /**
     * Finishing the activity is how the presenter closes the screen, for example from reloadData.
     */
    override fun dismiss() {
        finish()
    }

    /**
     * Runs after onCreate has already built the presenter from this same saved bundle, and passes
     * the bundle to it once more.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter!!.restoreState(savedInstanceState.getBundle(EXTRA_PRESENTER_STATE))
    }

    /**
     * Stores the presenter state before the superclass writes its own. On recreation, onCreate
     * requires this bundle and throws if it is absent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        presenter?.let { outState.putBundle(EXTRA_PRESENTER_STATE, it.getState()) }
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        XLog.tag(className).d("onCreate $className")

        super.onCreate(savedInstanceState)

        binding = StatusesFilterBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        showBackButton()

        binding!!.bottomAmountText.setOnClickListener(this)
        binding!!.bottomToggleAllText.setOnClickListener(this)

        // A fresh start reads the selection from the launch intent. A recreated activity rebuilds
        // the presenter from its saved bundle and does not read the intent extras.
        if (savedInstanceState == null) {
            // The extras!! requires a launch through one of the companion functions; getInt yields
            // 0 for a missing key.
            val mode = FilterMode.findByValue(intent.extras!!.getInt(EXTRA_MODE))
            val sortModeSelected = intent.extras!!.getInt(EXTRA_SORT_MODE_SELECTED)

            val selectedLoanFolderIds = intent.extras!!.getStringArrayList(EXTRA_SELECTED_IDS_LOAN_FOLDER)
            val selectedIdsArchivedLoanFolder = intent.extras!!.getSerializable(EXTRA_SELECTED_IDS_ARCHIVED_LOAN_FOLDER) as ArrayList<Boolean>?
            val selectedIdsPendingLoanFolder = intent.extras!!.getSerializable(EXTRA_SELECTED_IDS_PENDING_LOAN_FOLDER) as ArrayList<Boolean>?
            val selectedIdsRegisteredLoanFolder = intent.extras!!.getSerializable(EXTRA_SELECTED_IDS_REGISTERED_LOAN_FOLDER) as ArrayList<Boolean>?
            val selectedContactIds = intent.extras!!.getIntegerArrayList(EXTRA_SELECTED_IDS_CONTACT)

            // The factory receives every extra. In contact mode the loan-folder values are null,
            // and in loan-folder mode the contact ids are null.
            val presenter = SortAndFilterPresenterFactory.create(this, mode, sortModeSelected,
                    selectedLoanFolderIds, selectedIdsArchivedLoanFolder, selectedIdsPendingLoanFolder,
                    selectedIdsRegisteredLoanFolder, selectedContactIds)
            setPresenter(presenter)
        } else {
            setPresenter(SortAndFilterPresenterFactory.create(this, savedInstanceState.getBundle(EXTRA_PRESENTER_STATE)!!))
        }
    }

    /**
     * Paired with onStop so the presenter learns when the screen is visible; both hooks are empty
     * in SortAndFilterBasePresenter unless a subclass overrides them.
     */
    override fun onStart() {
        super.onStart()
        presenter!!.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onHidden()
    }

    /**
     * Dispatches on the clicked view's id; ids other than these two do nothing. In the base
     * presenter, reloadData dismisses the screen.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.activityStatusesFilterBottomAmountTextView -> presenter!!.reloadData()
            R.id.activityStatusesFilterBottomToggleAllTextView -> presenter!!.refreshView()
        }
    }
}
