/*
 * Shows one quick-pricing product: the term as the page title, a Loan Details list, and an
 * Estimated Fees list that the open_cost control expands and collapses, plus closing-cost amounts.
 * Each value is found by matching fixed section titles and item names and taking the first match,
 * so a missing section or item throws. The product arrives as a Serializable extra set by start.
 * The views are rebuilt on each onStart, which also collapses the fees list again.
 */
package io.pridevia.pridevia.presentation.activities.quick_pricer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.api.model.pricing.Product
import io.pridevia.pridevia.binding.ProgramDetailBinding
import io.pridevia.pridevia.details.DetailSectionAdapter

class ProgramDetailQPActivity : AppCompatActivity(), View.OnClickListener {

    private var binding: ProgramDetailBinding? = null
    private var product: Product? = null
    /**
     * Tracks whether totalCosts is visible; each open_cost tap flips it.
     */
    private var costsExpanded = false

    /**
     * These labels must equal the section titles and item names exactly, since every lookup uses
     * equals.
     */
    private val loanDetailsLabel = "Loan Details"
    private val estimatedFeesLabel = "Estimated Fees"
    private val termLabel = "Term"
    private val prepaidClosingCostLabel = "Prepaid Closing Cost"
    private val nonPrepaidClosingCostLabel = "Non Prepaid Closing Cost"

    private fun toggleTotalCosts() {
        // The flag and the visibility change together so they stay in step.
        costsExpanded = !costsExpanded
        binding!!.totalCosts.visibility = if (costsExpanded) View.VISIBLE else View.GONE
    }

    private fun initViews() {
        // The title is the value of the first Term item in the first Loan Details section.
        binding!!.pageTitle.text = product?.sections?.filter { it.title.equals(loanDetailsLabel) }?.get(0)?.items!!.filter { it.name.equals(termLabel) }[0].value
        binding!!.openCost.setOnClickListener(this)

        val loanDetails = product!!.sections?.filter { it.title.equals(loanDetailsLabel) }?.get(0)?.items
        val loanDetailAdapter = DetailSectionAdapter(loanDetails!!, R.style.textUsualTaskGroupTaskStatus, R.style.textUsualTaskGroupTaskStatus, false)
        binding!!.loanDetails.layoutManager = LinearLayoutManager(this)
        binding!!.loanDetails.isNestedScrollingEnabled = false
        binding!!.loanDetails.adapter = loanDetailAdapter

        // The same section also supplies the prepaid and non-prepaid amounts below.
        val totalCosts = product!!.sections?.filter { it.title.equals(estimatedFeesLabel) }?.get(0)?.items
        val totalCostsAdapter = DetailSectionAdapter(totalCosts!!, R.style.textSmallestGrayStyle, R.style.textSmallestBoldDarkStyle, true)
        binding!!.totalCosts.layoutManager = LinearLayoutManager(this)
        binding!!.totalCosts.adapter = totalCostsAdapter
        binding!!.totalCosts.isNestedScrollingEnabled = false
        // The list starts hidden. With costsExpanded reset to false, the first tap on open_cost
        // shows it.
        costsExpanded = false
        binding!!.totalCosts.visibility = View.GONE

        // Amounts get a dollar sign as plain text; the values are not reformatted.
        binding!!.totalClosingCost.text = "$${product?.closingCost}"
        // Each amount is the first Estimated Fees item whose name matches exactly.
        binding!!.preparingClosingCost.text = "$${totalCosts!!.filter { it.name.equals(prepaidClosingCostLabel) }[0].value}"
        binding!!.nonPrepaidClosingCost.text = "$${totalCosts.filter { it.name.equals(nonPrepaidClosingCostLabel) }[0].value}"


    }

    override fun onClick(view: View?) {
        // Only the open_cost control is handled; other clicks do nothing.
        if (view!!.id == R.id.open_cost) {
            toggleTotalCosts()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProgramDetailBinding.inflate(layoutInflater)
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Cast back from the Serializable that start stored; the title shows the product name.
        product = intent.getSerializableExtra(productExtraKey) as Product?
        title = product?.productName
        setContentView(binding!!.root)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * initViews runs on every start, so coming back to this screen collapses the fees list.
     */
    override fun onStart() {
        super.onStart()
        initViews()
    }

    companion object {

        /**
         * The same key is written by start and read by onCreate.
         */
        private var productExtraKey = "EXTRA_QUICK_PRICING_PRODUCT"
        fun start(context: Context, product: Product?) {
            context.startActivity(Intent(context, ProgramDetailQPActivity::class.java).apply {
                putExtra(productExtraKey, product)
            })
        }
    }
}
