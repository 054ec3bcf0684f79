package io.pridevia.pridevia.ui.dialogs

import io.pridevia.pridevia.dialogs.LoanProcessDialogFragment
import io.pridevia.pridevia.model.Loan

/**
 * Makes the origination dialogs. The borrower's one lists the loan process items for the folder's
 * owner (LoanProcessDialogFragment, on the origination_borrower_dialog layout).
 */
object OriginationDialogs {

    fun newOriginationBorrowerDialog(loanFolder: Loan?): LoanProcessDialogFragment {
        return LoanProcessDialogFragment.newInstance(loanFolder)
    }
}
