/*
 * RxJava completion action that hides the activity's progress indicator once the observed source
 * completes.
 */
package io.pridevia.pridevia.presentation.utils

import io.reactivex.functions.Action
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

internal class CompletionCallback(private val activity: BaseActivity) : Action {
    override fun run() {
        activity.hideProgress()
    }
}
