/*
 * Shows the members of a loan received through the intent in a vertical list, above an
 * always-enabled Continue button. onCreate inflates the binding, reads the loan, and binds its
 * members to a ContactsAdapter. Confirming a CompleteDialogFragment returns to MainActivity with
 * the same loan.
 */
package io.pridevia.pridevia.presentation.activities.loan_folder.templates

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import io.pridevia.pridevia.binding.ChooseCoBorrowersTemplateBinding
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.fragments.completedialog.CompleteDialogFragment
import io.pridevia.pridevia.presentation.adapters.tasks.templates.ContactsAdapter

class ChooseCoBorrowersTemplate : BaseActivity(), View.OnClickListener,
    CompleteDialogFragment.OkListener {
    private var binding: ChooseCoBorrowersTemplateBinding? = null
    private var loanFolder: Loan? = null
    private val extraKey = "EXTRA_LOAN_FOLDER"
    private val coBorrowerOptions = arrayOf("Purchase-Conventional", "Test 2", " Test 3")

    companion object {

    }

    /**
     * The checked value is ignored; only the loan is forwarded.
     */
    override fun onOkClicked(checked: Boolean) {
        MainActivity.startWithLoanFolder(this, loanFolder)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChooseCoBorrowersTemplateBinding.inflate(layoutInflater)
        val view: View = binding!!.rootView
        setContentView(view)

        // The safe cast yields null when the extra is missing or of another type, and that null
        // then throws at loanFolder!! below.
        loanFolder = getIntent().getParcelableExtra<Parcelable>(extraKey) as? Loan

        binding!!.buttonLayout.actionBottomButton.isEnabled = true
        binding!!.buttonLayout.actionBottomButton.text = "Continue"
        binding!!.buttonLayout.actionBottomButton.setOnClickListener {
            val gson = Gson()
            val json = gson.toJson(loanFolder)


        }

        binding!!.chooseCoRecyclerView?.setLayoutManager(LinearLayoutManager(this))
        binding!!.chooseCoRecyclerView?.setHasFixedSize(true)
        // Both the loan and its members list must be non-null here, or onCreate throws.
        val membersList = loanFolder!!.members!!

        val adapter = ContactsAdapter(membersList)
        binding!!.chooseCoRecyclerView?.setAdapter(adapter)


    }

    override fun onClick(v: View?) {

    }


}
