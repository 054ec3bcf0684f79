/*
 * Lists the quick-pricing products carried in the launching Intent, grouped by product name, and
 * opens the detail screen for the program the user picks. start puts a QuickPricingResponse in the
 * Intent as a Serializable extra. onCreate reads it back, and onStart builds the list from it, so
 * content, products and every product name must be non-null. The New Pricing button and the home
 * arrow both just go back.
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
import io.pridevia.pridevia.api.model.pricing.QuickPricingResponse
import io.pridevia.pridevia.binding.LoanProgramsBinding
import io.pridevia.pridevia.details.ProductAdapter

class LoanProgramsQPActivity : AppCompatActivity(), View.OnClickListener, ProductAdapter.ProgramSelectListener {
    private var binding: LoanProgramsBinding? = null

    private var response : QuickPricingResponse? = null

    override fun onProgramSelected(program: Product) {
        ProgramDetailQPActivity.start(this, program)
    }

    override fun onClick(view: View?) {
        if (view!!.id == R.id.newPricing) {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        binding = LoanProgramsBinding.inflate(this.layoutInflater)
        title = getString(R.string.loan_programs)

        // Cast back from the Serializable that start stored; it is null if the activity was
        // launched without the extra.
        response = intent.getSerializableExtra(responseExtraKey) as QuickPricingResponse?

        setContentView(binding!!.root)
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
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

    override fun onStart() {
        super.onStart()
        initViews()
    }

    private fun initViews() {
        binding!!.newPricingButton.setOnClickListener(this)

        // Runs on every onStart, so coming back from a detail screen rebuilds the adapter.
        binding!!.eligibleProgramsList.layoutManager = LinearLayoutManager(this)
        // groupBy keeps the order in which names first appear: products A1, B1, A2 become (A, [A1,
        // A2]) and (B, [B1]).
        binding!!.eligibleProgramsList.adapter = ProductAdapter(response!!.content!!.products!!.groupBy { it.productName!! }.toList(), this)
    }

    companion object {
        /**
         * The same key is written by start and read by onCreate.
         */
        private var responseExtraKey = "EXTRA_QUICK_PRICING_RESPONSE"
        fun start(context: Context, response: QuickPricingResponse?) {
            context.startActivity(Intent(context, LoanProgramsQPActivity::class.java).apply {
                putExtra(responseExtraKey, response)
            })
        }
    }
}
