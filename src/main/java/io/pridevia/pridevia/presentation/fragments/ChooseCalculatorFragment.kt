/*
 * Shows two calculator choice cards, home affordability and monthly payment, and starts the
 * matching calculator setup screen when one is tapped. The view binding is inflated in
 * onCreateView and kept in a field, and onStart then fills both cards from it, so onCreateView has
 * to run first. A tap on a card comes back to onClick. onClick first passes "ACCOUNTS" to
 * setLoadTab on a MainActivity host, then starts the calculator that matches the clicked view's
 * id.
 */
package io.pridevia.pridevia.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ChooseCalculatorBinding
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.calculator.CalculatorPreSetupActivity

class ChooseCalculatorFragment : BaseFragment(), View.OnClickListener {
    private var binding: ChooseCalculatorBinding? = null

    enum class Mode {
        MODE_HOME_AFFORDABILITY, MODE_MONTHLY_PAYMENT
    }

    /**
     * Picks the card's root layout for the mode, sets its icon and texts, and registers this
     * fragment as its click listener. It reads the binding with !!, so it only works after
     * onCreateView.
     */
    private fun setupModeCard(mode: Mode) {

        var rootLayout: RelativeLayout = when(mode) {
            Mode.MODE_HOME_AFFORDABILITY -> binding!!.homeAffordabilityRow.rootView
            Mode.MODE_MONTHLY_PAYMENT -> binding!!.monthlyPaymentRow.rootView
            else -> binding!!.monthlyPaymentRow.rootView
        }

        var imageViewIcon: ImageView = rootLayout.findViewById(R.id.imageViewIcon) as ImageView
        var textViewName: TextView = rootLayout.findViewById(R.id.textViewName) as TextView
        var textViewDescription: TextView = rootLayout.findViewById(R.id.textViewDescription) as TextView
        var imageViewSelection: ImageView = rootLayout.findViewById(R.id.imageViewSelection) as ImageView
        var imageViewArrow: ImageView = rootLayout.findViewById(R.id.imageViewArrow) as ImageView

        if (mode == Mode.MODE_HOME_AFFORDABILITY) {
            imageViewIcon.setImageResource(R.drawable.castle)
            textViewName.setText(R.string.home_affordability)
            textViewDescription.setText(R.string.how_much_can_my_new_house_cost)
        } else if (mode == Mode.MODE_MONTHLY_PAYMENT) {
            imageViewIcon.setImageResource(R.drawable.payment)
            textViewName.setText(R.string.monthly_payment)
            textViewDescription.setText(R.string.how_much_will_i_pay)
        }

        // Every card here is shown unselected, with the arrow as its tap hint.
        imageViewSelection.visibility = View.GONE
        imageViewArrow.visibility = View.VISIBLE

        rootLayout.setOnClickListener(this)
    }

    private fun openHomeAffordability() {
        // context!! throws if the fragment is no longer attached when the click is handled.
        CalculatorPreSetupActivity.startHomeAffordability(context!!)
    }

    private fun openMonthlyPayment() {
        CalculatorPreSetupActivity.startMonthlyPayment(context!!)
    }

    /**
     * Does nothing when the host activity is not a MainActivity.
     */
    fun openSection(s: String) {
        if (activity is MainActivity) {
            (activity as MainActivity).setLoadTab(s)
        }
    }

    override fun onClick(v: View) {
        // Runs before the id check, so a click whose id matches neither card still triggers the
        // tab request.
        openSection("ACCOUNTS")

        when (v.id) {
            R.id.homeAffordabilityLayout -> openHomeAffordability()
            R.id.monthlyPaymentLayout -> openMonthlyPayment()
        }
    }

    companion object Factory {
        fun newInstance(): ChooseCalculatorFragment {
            return ChooseCalculatorFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, since the container argument is not used.
        binding = ChooseCalculatorBinding.inflate(LayoutInflater.from(context))

        return binding!!.getRoot()
    }

    override fun onStart() {
        super.onStart()

        // Called on every start, so both cards' contents and listeners are set again each time the
        // fragment becomes visible.
        setupModeCard(Mode.MODE_HOME_AFFORDABILITY)
        setupModeCard(Mode.MODE_MONTHLY_PAYMENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
