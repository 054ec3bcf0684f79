package io.pridevia.pridevia.presentation.fragments.externalquotes

import android.content.Context
import e.b.a.e_2
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager

/**
 * Requests are only tracked after onShown has run, because fetchExternalQuote and onHidden both
 * dereference disposables.
 */
class ExternalQuotesPresenterImpl(private val view: ExternalQuotesView, private var context: Context?) : ExternalQuotesPresenter {
    private var disposables: g.c.y.a? = null


    override fun onHidden() {
        disposables!!.a()
    }

    override fun onShown() {
        if (disposables == null) {
            disposables = g.c.y.a()
        }
    }

    override fun fetchExternalQuote(externalQuoteQuery: String?, authToken: String?) {
        // A null query throws here. An empty query is reported as an invalid URL.
        if (externalQuoteQuery!!.isEmpty()) {
            view.showError(context!!.getString(R.string.invalid_url))
            return
        }

        val urlTemplate = "/api/private/externalquotes/progressive/{refId}"
        // Part of the template that precedes the reference ID
        val urlPrefix = refIdPattern.toRegex().split(urlTemplate, 0).toTypedArray()[0]
        val matchIds = urlPrefix.toRegex().split(externalQuoteQuery, 0).toTypedArray()

        // Only one piece means the prefix never occurs in the query.
        if (matchIds.size <= 1) {
            view.showError(context!!.getString(R.string.invalid_url))
            return
        }

        // Index 1 is whatever follows the first occurrence of the prefix, "abc123" in the example
        // above.
        val refId = urlPrefix.toRegex().split(externalQuoteQuery, 0).toTypedArray()[1]
        view.setLoading(true)
        val disposable = BaseApiV2Manager.getExport(refId, authToken)
                .a(g.c.x.b.a.a())
                .a(object : g.c.b0.d_2<String> {
                    override fun accept(t: String?) {
                        view.setLoading(false)
                        view.showQuote(t)
                    }
                }, object : g.c.b0.d_2<Throwable> {
                    override fun accept(throwable: Throwable) {
                        view.setLoading(false)
                        view.showError(throwable.message)
                        e_2.b("TAG").b("Error external quotes", throwable)
                    }
                })
        disposables!!.b(disposable)
    }

    companion object {

        /**
         * Pattern of the reference ID placeholder in the URL template
         */
        private const val refIdPattern = "\\{refId\\}"
    }
}
