/*
 * Runs the borrower step of a LoanFormView form. When the step is shown, it adds three fields:
 * first name, last name and email. Each field callback records whether the field is valid and
 * stores the value only when it is valid, so each held value is the last valid input or the
 * constructor's value. After each callback, continue is re-evaluated. The primary and secondary
 * actions pass these values and the alternate-flow flag, which must be set through
 * setAlternateFlow beforehand, to showLoanForm as step 0.
 */
package io.pridevia.pridevia.presentation.fragments.application

import android.text.InputType
import android.util.Patterns
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConstants

class BorrowerInfoPresenter(
    private val view: LoanFormView,
    private var firstName: String?,
    private var lastName: String?,
    private var email: String?
) : FormPresenter {

    private var firstNameValid = false
    private var lastNameValid = false
    private var emailValid = false
    private var alternateFlow = false

    override fun onBackClicked() {
        view.hideKeyboard()
    }

    override fun onPrimaryActionClicked() {
        // Sends step 0 with an empty zip value, and true marks the primary action. The secondary
        // action below sends the same values with false.
        view.showLoanForm(0, firstName, lastName, email, "", true, alternateFlow)
    }

    override fun onSecondaryActionClicked() {
        view.showLoanForm(0, firstName, lastName, email, "", false, alternateFlow)
    }


    override fun onSecondFieldChanged(value: String?, valid: Boolean) {
        lastNameValid = valid
        if (valid) {
            // An invalid value is dropped and the previous valid one stays, while the flag still
            // turns false.
            lastName = value
        }
        updateContinueButton()
    }


    override fun onThirdFieldChanged(value: String?, valid: Boolean) {
        emailValid = valid
        if (valid) {
            email = value
        }
        updateContinueButton()
    }

    override fun onFourthFieldChanged(value: String?, valid: Boolean) {

    }

    override fun setAlternateFlow(isAlternate: Boolean) {
        this.alternateFlow = isAlternate
    }

    override fun onFirstFieldChanged(value: String?, valid: Boolean) {
        firstNameValid = valid
        if (valid) {
            // For example, typing "Ana" and then a rejected "An1" keeps firstName as "Ana" but
            // disables continue until the field is valid again.
            firstName = value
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

    }

    private fun updateContinueButton() {
        // All three flags start false, so continue stays disabled until every field has reported a
        // valid value, even when the constructor supplied values.
        view.setContinueEnabled(emailValid && firstNameValid && lastNameValid)
    }

    private fun populateFields() {
        // Needs a non-null view.ctx, because each !! here throws otherwise.
        view.setTitle(view.ctx!!.getString(R.string.join_app, view.ctx!!.getString(R.string.app_name)))

        view.setFormEnabled(true)
        view.setBackVisible(true)

        view.addTextField(view.ctx!!.getString(R.string.new_borrower_first_name),
            firstName, AppConstants.InputPatterns.namePattern(), InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS, false)
        view.addEntryField(
            view.ctx!!.getString(R.string.new_borrower_last_name),
            lastName,
            AppConstants.InputPatterns.namePattern(),
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            false,
        )
        view.addPatternField(view.ctx!!.getString(R.string.contact_email),
            email,
            Patterns.EMAIL_ADDRESS,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            false)
    }

}
