/*
 * Operations the login presenter calls on its screen. They read and write the email and password
 * fields, report and set their validity, toggle the button and progress indicator, show errors,
 * and navigate to registration, password recovery, the two-step screen or the main screen.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.content.Context
import java.util.regex.Pattern

internal interface LoginViewContract {

    val context: Context?

    fun setLoginEnabled(enabled: Boolean)

    fun setButtonText(text: String)

    fun setProgressVisible(visible: Boolean)

    fun setEmailPattern(pattern: Pattern)

    var email: String?

    var password: String?

    fun setEmailValid(valid: Boolean)

    fun setPasswordValid(valid: Boolean)

    fun getIsEmailValid(): Boolean

    fun getIsPasswordValid(): Boolean

    fun showLoginInfo(phone: String, token: String, email: String, password: String)

    fun showError(error: Exception)

    fun showError(error: String)

    fun openMainScreen()

    fun openRegistration()

    fun openForgotPassword()

}
