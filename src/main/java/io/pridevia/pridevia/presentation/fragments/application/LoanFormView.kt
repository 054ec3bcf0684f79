/*
 * Contract for the form screen that presenters drive. ctx supplies strings. The add*Field calls
 * build inputs from a label, a current value, a validation Pattern, Android InputType flags and an
 * immutable flag. The remaining calls toggle state, navigate, or hand collected values to
 * showLoanForm. ctx is nullable, but the presenters dereference it with !!, so it must be
 * available whenever fields are built.
 */
package io.pridevia.pridevia.presentation.fragments.application

import android.content.Context
import java.util.regex.Pattern

interface LoanFormView {

    val ctx: Context?


    fun setTitle(title: String)

    fun addTextField(fieldName: String, existingValue: String?, fieldPattern: Pattern, inputType: Int, immutableField: Boolean)
    fun addEntryField(fieldName: String, existingValue: String?, fieldPattern: Pattern, inputType: Int, immutableField: Boolean)
    fun addPatternField(fieldName: String, existingValue: String?, fieldPattern: Pattern, inputType: Int, immutableField: Boolean)
    fun addNumericField(fieldName: String, existingValue: String, fieldPattern: Pattern, inputType: Int, immutableField: Boolean)

    fun setFormEnabled(enabled: Boolean)
    fun setLoading(loading: Boolean)

    fun goBack()
    fun goToNextStep()
    fun setBackVisible(visible: Boolean)

    fun setContinueEnabled(enabled: Boolean)
    fun setSecondaryButtonVisible(visible: Boolean)
    fun setContinueText(text: String)

    fun hideKeyboard()

    fun setStep(step: Int)
    fun showOptions(options: MutableList<String>, step: Int)

    fun showLoanForm(step: Int, loanPurpose: String?, stateOrLoanCity: String?, estimatedLoanAmount: String?, zipValue: String, isPrimaryClicked: Boolean, isAlternate: Boolean)
}
