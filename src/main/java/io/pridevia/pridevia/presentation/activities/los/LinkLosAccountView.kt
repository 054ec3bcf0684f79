/*
 * Lets the presenter drive the credential screen: it reads the entered id and password, checks
 * field validity, shows progress, errors and the account, and sets the result before finishing.
 */
package io.pridevia.pridevia.presentation.activities.los

import android.content.Context
import io.pridevia.pridevia.model.Integration
import java.util.regex.Pattern

interface LinkLosAccountView {
    val context: Context?
    fun showLoading(show: Boolean)
    fun showAccount(account: Integration?)
    fun showError(error: String?)
    fun setSubmitEnabled(enabled: Boolean)
    fun setUsernamePattern(pattern: Pattern)
    fun isUsernameValid(): Boolean
    fun setPasswordPattern(pattern: Pattern)
    fun isPasswordValid(): Boolean
    val id: String?
    val password: String?
    fun setResult(result: Int)
    fun finish()
}
