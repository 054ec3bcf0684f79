package io.pridevia.pridevia.presentation.fragments.summary

import android.os.Bundle
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.presentation.fragments.LoanFolderFragment

/**
 * The summary of one loan: a LoanFolderFragment opened on it, so that MainActivity finds a
 * LoanFolderFragment on top of the Home stack.
 */
class SummaryFragment private constructor() {

    companion object {
        /**
         * The loan goes in the arguments under the key LoanFolderFragment reads.
         */
        fun newInstance(loan: Loan?): LoanFolderFragment {
            val fragment = LoanFolderFragment()
            val args = Bundle()
            args.putParcelable("loan_folder", loan)
            fragment.arguments = args
            return fragment
        }
    }
}
