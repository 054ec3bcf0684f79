/*
 * Screen contract that takes activity results and drives refreshing, enabled state, resource-id
 * messages and the end of processing.
 */
package io.pridevia.pridevia.presentation.activities.base

import android.content.Intent

interface ActivityResultView : ScreenCallbacks {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun setRefreshing(refreshing: Boolean)
    fun setEnabled(enabled: Boolean)
    fun showMessage(messageRes: Int)
    fun finishProcessing()
}
