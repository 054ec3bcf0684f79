package io.pridevia.pridevia.presentation.utils

import g.c.b0.a
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

internal class CompletionCallback(private val activity: BaseActivity) : a {
    override fun run() {
        // Runs on completion, so the dialog also closes on this path.
        activity.hideProgress()
    }
}
