/*
 * Contract an intro screen implements for whoever drives it: page navigation, skip, finish and
 * retry controls, loading state, messages, opening a URI, and saving or restoring its state
 * through a Bundle.
 */
package io.pridevia.pridevia.presentation.fragments

import android.net.Uri
import android.os.Bundle
import io.pridevia.pridevia.presentation.activities.base.ActivityResultView

interface IntroView : ActivityResultView {

    fun showRetry()

    fun showDetails()

    fun showNextPage()

    fun showPreviousPage()

    fun showSkip()

    fun showFinish()

    fun showLoading()

    fun hideProgress()

    fun showMessage(message: String)

    fun openUri(uri: Uri)

    fun restoreState(savedState: Bundle)

    /**
     * May return null, so callers must handle having no state to save.
     */
    fun getState(): Bundle?
}
