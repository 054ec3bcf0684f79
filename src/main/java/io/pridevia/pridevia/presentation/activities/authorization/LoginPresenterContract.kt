/*
 * Actions the login screen sends to its presenter, plus saving and restoring presenter state as a
 * Bundle; the lifecycle hooks come from ScreenCallbacks.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.os.Bundle
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

internal interface LoginPresenterContract : ScreenCallbacks {

    fun openRegistration()

    fun openForgotPassword()


    fun login()

    fun updateLoginButton()

    fun restoreState(bundle: Bundle?)

    fun setEmail(email: String?)

    fun getState(): Bundle

    fun restoreViewState()
}
