/*
 * Declares the callbacks a linking screen adds to ScreenCallbacks: a state Bundle, loading and
 * content display, dialogs, and cancellation.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.os.Bundle
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface LinkingAccountActivityView : ScreenCallbacks {

    fun getState(): Bundle

    fun showLoading()

    fun hideLoading()

    fun showContent()

    fun showErrorDialog()

    fun onLinkCancelled()

    fun dismissDialog()
}
