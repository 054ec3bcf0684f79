/*
 * Receives error messages, the loading state and the fetched quote text from the presenter.
 */
package io.pridevia.pridevia.presentation.fragments.externalquotes

interface ExternalQuotesView {
    fun showError(message: String?)
    fun setLoading(isLoading: Boolean)
    fun showQuote(quote: String?)
}
