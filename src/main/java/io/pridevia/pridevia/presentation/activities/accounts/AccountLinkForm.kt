/*
 * Declares what an account-linking form view must offer: validity and busy checks, the id and
 * account name, allowed and disallowed input patterns, messages, showing and clearing the form,
 * loading and save toggles, and showing a source and account.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.content.Context
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.model.Provider
import java.util.regex.Pattern

interface AccountLinkForm {

    fun isValid(): Boolean

    fun setLinkButtonEnabled(enabled: Boolean)

    fun getId(): String

    fun getAccountName(): String

    fun setAccountName(name: String)

    fun setAllowedPattern(pattern: Pattern)

    fun setDisallowedPattern(pattern: Pattern)

    fun getContext(): Context

    fun showMessage(message: String)

    fun showForm()

    fun clearForm()

    fun setSaveEnabled(isEnabled: Boolean)

    fun setSource(source: Provider)

    fun setLoading(isLoading: Boolean)

    fun showAccount(it: Workspace)

    fun isBusy(): Boolean
}
