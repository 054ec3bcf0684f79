/*
 * Event contract for form-step presenters. The numbered field callbacks each carry the current
 * text and whether it passed validation, and each presenter maps them onto its own fields.
 */
package io.pridevia.pridevia.presentation.fragments.application

import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface FormPresenter: ScreenCallbacks {

    fun onBackClicked()
    fun onPrimaryActionClicked()
    fun onSecondaryActionClicked()
    fun onSecondFieldChanged(value: String?, valid: Boolean)
    fun onThirdFieldChanged(value: String?, valid: Boolean)
    fun onFourthFieldChanged(value: String?, valid: Boolean)
    fun onFirstFieldChanged(value: String?, valid: Boolean)
    fun onSkipClicked()
    fun onCancelClicked()
    fun onOptionSelected(option: Int)
    fun setAlternateFlow(isAlternate: Boolean)

}
