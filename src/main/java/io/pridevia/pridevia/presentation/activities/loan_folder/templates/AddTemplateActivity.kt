/*
 * Lets the user pick workflow templates for a loan and apply them to it. onCreate reads the loan
 * from the intent, fetches its templates from BaseApiV2Manager, and fills a spinner with the
 * distinct loan types found among them. Picking a type lists only that type's templates through a
 * TemplatesAdapter, which reports each toggle back to onTemplateSelected. That method keeps the
 * enabled flag on the shared Workflow objects in templates and rebuilds selectedTemplates. The
 * bottom button sends the selected ids to getMilestonesFromTemplate, and confirming the completion
 * dialog returns to MainActivity with the same loan.
 */
package io.pridevia.pridevia.presentation.activities.loan_folder.templates

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.AddTemplateBinding
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.loan.model.Templates
import io.pridevia.pridevia.loan.model.Workflow
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.tasks.AddNewTaskActivity
import io.pridevia.pridevia.presentation.fragments.completedialog.CompleteDialogFragment
import io.pridevia.pridevia.presentation.adapters.tasks.templates.TemplatesAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale

class AddTemplateActivity : BaseActivity(), View.OnClickListener,
    TemplatesAdapter.SelectTemplateBtn, CompleteDialogFragment.OkListener {
    private var binding: AddTemplateBinding? = null
    private var loanFolder: Loan? = null

    /**
     * Every workflow returned for the loan, kept for the life of the screen; its Workflow objects
     * carry the selection state through their enabled flag.
     */
    val templates: MutableList<Workflow> = ArrayList<Workflow>()
    /**
     * Distinct loan types in first-seen order; this list backs the spinner's ArrayAdapter.
     */
    val loanTypes: MutableList<String> = ArrayList<String>()
    /**
     * Rebuilt from templates on every toggle, so it holds the enabled workflows of all loan types,
     * not only the type currently shown.
     */
    val selectedTemplates: MutableList<Workflow> = ArrayList<Workflow>()
    /**
     * Filled from selectedTemplates just before the milestones request and cleared first, so
     * repeated clicks don't pile up duplicate ids.
     */
    val selectedIds: MutableList<String> = ArrayList<String>()

    /**
     * Runs when the completion dialog is confirmed; the checked value is ignored, and the app
     * returns to MainActivity for the same loan.
     */
    override fun onOkClicked(checked: Boolean) {
        MainActivity.startWithLoanFolder(this, loanFolder)
    }

    companion object {
        val TAG = AddNewTaskActivity::class.java.simpleName
        /**
         * Opens this screen for a loan; the extra key must match the one onCreate reads.
         */
        fun start(context: Context, loanFolder: Loan?) {
            XLog.tag(TAG).d("Start " + TAG)
            val starter = Intent(context, AddTemplateActivity::class.java)
            starter.putExtra("EXTRA_LOAN_FOLDER", loanFolder)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AddTemplateBinding.inflate(layoutInflater)
        this.binding = binding
        val view = binding.root
        setContentView(view)
        showBackButton()

        // The rest of onCreate depends on this extra: a missing loan throws at the loanFolder!!
        // dereference below.
        loanFolder = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")

        showProgress(getString(R.string.please_wait), getString(R.string.loading))

        val templatesObservable = BaseApiV2Manager.getTemplates(loanFolder!!.loanId)

        val subscription = templatesObservable!!.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ workflowsList ->

                templates.addAll(workflowsList as ArrayList<Workflow>)

                // An empty result leaves the spinner without an adapter and shows the no-templates
                // snackbar instead.
                if (templates.size > 0) {

                    // collect the distinct loan types for the spinner
                    for (workflow in templates) {

                        // Linear check against the types already collected, so templates of types
                        // A, B, A give the list [A, B].
                        var templateFound = false

                        for (loanType in loanTypes) {
                            if (loanType.equals(workflow.loanType)) {
                                templateFound = true
                            }
                        }

                        if (!templateFound) {
                            loanTypes.add(workflow.loanType)
                        }

                    }

                    val adapter = ArrayAdapter(
                        applicationContext,
                        android.R.layout.simple_spinner_item, loanTypes
                    )
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.templateSpinner?.setAdapter(adapter)

                    hideProgress()

                    XLog.tag(TAG)
                        .d(String.format(Locale.getDefault(), "onNext %d", templates.size))
                } else {
                    hideProgress()
                    // A duration of 0 is Snackbar.LENGTH_LONG.
                    Snackbar.make(findViewById(R.id.contentTemp), R.string.no_templates, 0).show()
                }

                XLog.tag(TAG)
                    .d(String.format(Locale.getDefault(), "onNext %d", templates.size))
            },
                {
                    // A failed request is reported to the user the same way as an empty result.
                    hideProgress()
                    Snackbar.make(findViewById(R.id.contentTemp), R.string.no_templates, 0).show()
                    XLog.tag(TAG).e("onError", it)
                },
                { XLog.tag(TAG).d("onCompleted") }
            )
        destroyDisposables.add(subscription)
        // Starts disabled and is enabled by onTemplateSelected once at least one template is
        // enabled, so a click normally has a selection to send.
        binding.bottomButtonLayout.actionBottomButton.isEnabled = false
        binding.bottomButtonLayout.actionBottomButton.text =
            getString(R.string.primary_button_progress_text)
        binding.bottomButtonLayout.actionBottomButton.setOnClickListener {

            showProgress(getString(R.string.please_wait), getString(R.string.loading))

            if (selectedTemplates.size > 0) {
                selectedIds.clear()
                for (selectedTemplate in selectedTemplates) {
                    selectedIds.add(selectedTemplate.id)
                }

                val t = Templates()
                t.templates = selectedIds

                // Posts the selected template ids for this loan; the dialog shown on success later
                // calls back into onOkClicked.
                val milestones = BaseApiV2Manager.getMilestonesFromTemplate(loanFolder!!.loanId, t)


                destroyDisposables.add(milestones!!.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                        Log.i("s", "s")
                        hideProgress()


                        CompleteDialogFragment.newInstance(
                            "",
                            ""
                        )
                            .show(supportFragmentManager, "")

                    },
                        {
                            hideProgress()
                            XLog.tag(TAG).e("onError", it)
                        },
                        { XLog.tag(TAG).d("onCompleted") }
                    ))
            }

            Log.i("", "")
        }
        binding.taskActRecyclerView?.setHasFixedSize(true)
        binding.taskActRecyclerView?.layoutManager = LinearLayoutManager(this)

        binding.templateSpinner?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {

                // The spinner's items are the loanTypes strings, so value is the chosen loan type.
                val value = parent!!.getItemAtPosition(position)

                val text: String = value.toString()

                // Holds the same Workflow instances as templates, so flags set through this
                // adapter land in the full list. For example, after choosing type B only B
                // templates are shown, while templates enabled earlier under A stay enabled.
                val temps: MutableList<Workflow> = ArrayList<Workflow>()
                for (template in templates) {
                    if (template.loanType.equals(value.toString())) {
                        temps.add(template)
                    }

                }
                val adapter = TemplatesAdapter(temps, this@AddTemplateActivity, text)
                binding.taskActRecyclerView?.adapter = adapter
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    /**
     * Matches by id rather than by identity, then recomputes the whole selection; a null enabled
     * counts as unselected.
     */
    override fun onTemplateSelected(isSelected: Boolean, template: Workflow) {

        Log.i("sd", "s" + template.toString())

        for (workflow in templates) {
            if (workflow.id.equals(template.id)) {
                workflow.enabled = isSelected

            }
        }
        selectedTemplates.clear()
        for (workflow in templates) {
            if (workflow.enabled == true) {
                selectedTemplates.add(workflow)
            }
        }
        binding!!.bottomButtonLayout.actionBottomButton.isEnabled = selectedTemplates.size > 0


    }


}
