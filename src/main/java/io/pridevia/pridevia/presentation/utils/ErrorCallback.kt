package io.pridevia.pridevia.presentation.utils

import e.b.a.e_2
import g.c.b0.d_2
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

internal class ErrorCallback(private val activity: BaseActivity) : d_2<Throwable> {
    override fun accept(e: Throwable) {
        // Hides the dialog on failure as well, so loading never leaves it showing.
        activity.hideProgress()
        e_2.b(TaskUIHelper.tag).b("error " + e.message, e)
    }
}
