/*
 * Logs a failed property image upload and returns an empty id, so the property save in
 * LoanDetailsActivity continues.
 */
package io.pridevia.pridevia.presentation.activities.loan_folder

import com.elvishew.xlog.XLog
import io.reactivex.functions.Function

internal object UpdateImageErrorMapper: Function<Throwable, String> {
    override fun apply(t: Throwable): String {
        XLog.tag(LoanDetailsActivity.tag())
                .e("Update property image error", t)
        return ""
    }
}
