/*
 * Runs the loan-details step using the same validity tracking as the borrower step. Three fields
 * are added on show, each value is kept only while valid, and continue is enabled when all three
 * flags are true. Here every field uses DEFAULT_PATTERN, the first two are immutable, the form is
 * disabled and back is hidden. onOptionSelected builds choice lists by option number. The actions
 * forward the values to showLoanForm as step 1, and the alternate flag is always false.
 */
package io.pridevia.pridevia.presentation.fragments.application

import android.text.InputType
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConstants
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.model.Loan

class LoanDetailsPresenter(
    private val view: LoanFormView,
    private var purpose: String?,
    private var state: String?,
    private var amount: String?
) : FormPresenter {

    private var purposeValid = false
    private var stateValid = false
    private var amountValid = false

    override fun onBackClicked() {
        view.hideKeyboard()
    }

    override fun onPrimaryActionClicked() {
        // Sends step 1 with an empty zip value. The alternate flag is fixed at false because
        // setAlternateFlow below ignores its input.
        view.showLoanForm(1, purpose, state, amount, "", true, false)
    }

    override fun onSecondaryActionClicked() {
        view.showLoanForm(1, purpose, state, amount, "", false, false)
    }

    override fun setAlternateFlow(isAlternate: Boolean) {

    }

    override fun onSecondFieldChanged(value: String?, valid: Boolean) {
        stateValid = valid
        if (valid) {
            state = value
        }
        updateContinueButton()
    }


    override fun onThirdFieldChanged(value: String?, valid: Boolean) {
        amountValid = valid
        if (valid) {
            amount = value
        }
        updateContinueButton()

    }

    override fun onFourthFieldChanged(value: String?, valid: Boolean) {

    }

    override fun onFirstFieldChanged(value: String?, valid: Boolean) {
        purposeValid = valid
        if (valid) {
            purpose = value
        }
        updateContinueButton()
    }

    override fun onSkipClicked() {
        view.goToNextStep()
    }

    override fun onCancelClicked() {
        view.goBack()
    }

    override fun onShown() {
        populateFields()
    }

    override fun onHidden() {

    }

    override fun onOptionSelected(option: Int) {
        // Option 0 shows its list with step 0, option 1 only calls setStep(1), and option 3 shows
        // a two-entry list with step 3. Any other value, including 2, does nothing.
        when (option) {
            0 -> {
                val options = mutableListOf<String>()

                    options.add(view.ctx!!.getString(R.string.new_borrower_loan_purpose_radio_purchase))
                    options.add(view.ctx!!.getString(R.string.refinance))
                    options.add(view.ctx!!.getString(R.string.refinance_Cashout))
                    // For example, the list has four entries when AppConfig allows HOME_EQUITY and
                    // three when it does not.
                    if (AppConfig.isLoanPurposeAllowed(Loan.LoanPurpose.HOME_EQUITY)) {
                        options.add(view.ctx!!.getString(R.string.heloc))
                    }
                view.showOptions(options, option)

            }
            1 -> {
                view.setStep(option)
            }

            3 -> {
                val options = mutableListOf<String>()

                options.add(view.ctx!!.getString(R.string.new_home))
                options.add(view.ctx!!.getString(R.string.refinance))

                view.showOptions(options, option)
            }
        }
    }

    private fun updateContinueButton() {
        // Continue requires all three flags, and each starts false until its field reports a valid
        // value.
        view.setContinueEnabled(purposeValid && stateValid && amountValid)
    }

    private fun populateFields() {

        view.setTitle(view.ctx!!.getString(R.string.please_tell_some_details))

        // Disables the form, hides back and clears loading before any field is added, all through
        // view.ctx, which must be non-null.
        view.setFormEnabled(false)
        view.setBackVisible(false)
        view.setLoading(false)

        // The final true marks purpose and state as immutable. The amount field below passes false
        // and uses numeric input.
        view.addTextField(
            view.ctx!!.getString(R.string.loan_purpose),
            purpose,
            AppConstants.DEFAULT_PATTERN, InputType.TYPE_CLASS_TEXT,
            true
        )
        view.addEntryField(
            view.ctx!!.getString(R.string.state_),
            state,
            AppConstants.DEFAULT_PATTERN, InputType.TYPE_CLASS_TEXT,
            true
        )
        view.addPatternField(
            view.ctx!!.getString(R.string.estimated_loan_amount),
            amount,
            AppConstants.DEFAULT_PATTERN, InputType.TYPE_CLASS_NUMBER,
            false
        )


        // Sets the continue label after the fields have been built.
        view.setContinueText(view.ctx!!.getString(R.string.continue_string))

    }

}
