/*
 * An Rx completion callback that logs "onCompleted" under MainActivity's log tag.
 */
package io.pridevia.pridevia.presentation.activities

import com.elvishew.xlog.XLog
import io.reactivex.functions.Action

internal object LogCompletionAction : Action {
    override fun run() {
        XLog.tag(MainActivity.TAG).d("onCompleted")
    }
}
