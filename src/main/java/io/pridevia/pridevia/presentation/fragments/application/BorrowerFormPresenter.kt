/*
 * Drives a four-field co-borrower form on a LoanFormView. When the form is shown, it adds first
 * name, last name, email and relationship fields, prefilled from the constructor values. It then
 * keeps one validity flag per field as the view reports edits through the numbered field
 * callbacks. Each report stores the text only when it is valid, and recomputes whether Continue is
 * enabled. Both action buttons pass the stored values to showLoanForm at step 2, and option
 * selection fills pick lists for indexes 0 and 3.
 */
package io.pridevia.pridevia.presentation.fragments.application

import android.text.InputType
import android.util.Patterns
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConstants
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.model.Loan

class BorrowerFormPresenter(private val view_: LoanFormView, private var firstName: String?,
                        private var lastName: String?, private var email: String?,
                        relationship: String?): FormPresenter {

    /**
     * All four flags start false, so Continue stays disabled until every field has reported valid
     * input at least once.
     */
    private var firstNameValid: Boolean = false
    private var lastNameValid: Boolean = false
    private var emailValid: Boolean = false
    private var relationshipValid : Boolean = false

    /**
     * Kept non-null; a null relationship passed to the constructor leaves it as an empty string.
     */
    private var relationship: String = ""

    init {
        relationship?.let { this.relationship = it }
    }

    override fun onShown() {
        buildCoBorrowerForm()
    }

    override fun onHidden() {
    }

    /**
     * Updates 'Next' button state
     */
    private fun updateContinueButton() {
        val isValid = emailValid && firstNameValid && lastNameValid && relationshipValid
        view_.setContinueEnabled(isValid)
    }

    override fun setAlternateFlow(alternateFlow: Boolean) {
    }

    /**
     * Sets-up the fields of the co-borrower site
     */
    private fun buildCoBorrowerForm() {
        // Each ctx!! in this method throws if the view has no context when onShown runs.
        view_.setTitle(view_.ctx!!.getString(R.string.coborrower))
        view_.setFormEnabled(false)
        view_.setBackVisible(false)
        view_.setLoading(false)
        view_.setSecondaryButtonVisible(true)

        view_.addTextField(view_.ctx!!.getString(R.string.new_borrower_first_name),
            firstName, AppConstants.InputPatterns.namePattern(),
            InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_CLASS_TEXT, false)

        view_.addEntryField(view_.ctx!!.getString(R.string.new_borrower_last_name),
            lastName, AppConstants.InputPatterns.namePattern(),
            InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_CLASS_TEXT, false)

        view_.addPatternField(view_.ctx!!.getString(R.string.contact_email),
            email, Patterns.EMAIL_ADDRESS,
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT, false)

        view_.addNumericField(view_.ctx!!.getString(R.string.coborrower_relationship),
            relationship, AppConstants.relationshipPattern,
            InputType.TYPE_CLASS_TEXT, true)

        view_.setContinueText(view_.ctx!!.getString(R.string.continue_string))
    }


    override fun onPrimaryActionClicked() {
        // The primary and secondary actions differ only in isPrimaryClicked, and both send
        // whatever values were last stored, without checking the current validity flags.
        view_.showLoanForm(2, firstName, lastName, email,
            relationship, isPrimaryClicked = true, isAlternate = true)
    }

    override fun onSecondaryActionClicked() {
        view_.showLoanForm(2, firstName, lastName, email,
            relationship, isPrimaryClicked = false, isAlternate = true)
    }


    override fun onFirstFieldChanged(text: String?, isValid: Boolean) {
        firstNameValid = isValid
        // An invalid edit does not clear the stored value, so after a valid entry followed by a
        // failing one, the earlier valid text is what showLoanForm later receives.
        if (isValid) {
            this.firstName = text
        }
        updateContinueButton()
    }

    override fun onSecondFieldChanged(text: String?, isValid: Boolean) {
        lastNameValid = isValid
        if (isValid) {
            this.lastName = text
        }
        updateContinueButton()
    }

    override fun onThirdFieldChanged(text: String?, isValid: Boolean) {
        emailValid = isValid
        if (isValid) {
            this.email = text
        }
        updateContinueButton()
    }

    override fun onFourthFieldChanged(index: String?, isValid: Boolean) {
        relationshipValid = isValid
        if (isValid) {
            // A valid but null index leaves the previous relationship untouched, since this field
            // is never set to null.
            index?.let { this.relationship = it }
        }
        updateContinueButton()
    }

    override fun onCancelClicked() {
        view_.goBack()
    }

    override fun onSkipClicked() {
        view_.goToNextStep()
    }

    override fun onBackClicked() {
        view_.hideKeyboard()
    }

    override fun onOptionSelected(index: Int) {
        // Indexes other than 0, 1 and 3 fall through with no effect.
        when(index) {
            0 -> {
                val options = ArrayList<String>()
                options.add(view_.ctx!!.getString(R.string.new_home))
                options.add(view_.ctx!!.getString(R.string.refinance))
                // The third purpose option is added only when the configuration allows home-equity
                // loans, so the list has two or three entries.
                if (AppConfig.isLoanPurposeAllowed(Loan.LoanPurpose.HOME_EQUITY)) {
                    options.add(view_.ctx!!.getString(R.string.heloc))
                }

                view_.showOptions(options, index)
            }
            1 -> run {
                view_.setStep(index)
            }
            3 -> {
                val options = ArrayList<String>()
                options.add(view_.ctx!!.getString(R.string.spouse))
                options.add(view_.ctx!!.getString(R.string.relative))
                options.add(view_.ctx!!.getString(R.string.other_relationship))
                // The relationship list always has these three entries and is passed with the same
                // index that was selected.
                view_.showOptions(options, index)
            }
        }
    }
}
