/*
 * Declares the actions a quick pricer screen adds on top of ScreenCallbacks: showing account files
 * for a pricing request, dismissing a dialog, and binding an amount field whose parsed Money goes
 * to a listener.
 */
package io.pridevia.pridevia.views

import io.pridevia.pridevia.model.loan.detail.QuickPricingRequest
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks
import io.pridevia.pridevia.presentation.utils.AmountTextWatcher
import io.pridevia.pridevia.presentation.utils.Money
import io.pridevia.pridevia.presentation.utils.extensions.CustomEditText

interface QuickPricerPresenter : ScreenCallbacks {
    fun showAccountFiles(request: QuickPricingRequest)
    fun dismissDialog()
    fun bindFilePicker(editText: CustomEditText, textWatcher: AmountTextWatcher, amountListener: (Money) -> Unit)
}
