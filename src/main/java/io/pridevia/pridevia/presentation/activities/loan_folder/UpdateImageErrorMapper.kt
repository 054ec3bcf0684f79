package io.pridevia.pridevia.presentation.activities.loan_folder

import e.b.a.e_2
import io.reactivex.functions.Function

internal object UpdateImageErrorMapper: Function<Throwable, String> {
    /**
     * This logs the failure and returns "" so the upload chain continues.
     */
    override fun apply(t: Throwable?): String {
        e_2.b(LoanDetailsActivity.tag())
                .b("Update property image error", t)
        return ""
    }
}
