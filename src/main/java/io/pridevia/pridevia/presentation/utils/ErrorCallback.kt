/*
 * RxJava error consumer that hides the activity's progress indicator and logs the throwable's
 * message and stack trace under TaskUIHelper's tag.
 */
package io.pridevia.pridevia.presentation.utils

import com.elvishew.xlog.XLog
import io.reactivex.functions.Consumer
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

internal class ErrorCallback(private val activity: BaseActivity) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        activity.hideProgress()
        XLog.tag(TaskUIHelper.tag).e("error " + e.message, e)
    }
}
