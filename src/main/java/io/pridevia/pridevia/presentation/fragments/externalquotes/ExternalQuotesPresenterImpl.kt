/*
 * Turns a pasted external-quote URL into a reference ID, fetches that quote through
 * BaseApiV2Manager, and reports loading, the result or an error to the view on the main thread.
 * The disposables container is created in onShown and cleared in onHidden, so onShown must run
 * before fetchExternalQuote or onHidden.
 */
package io.pridevia.pridevia.presentation.fragments.externalquotes

import android.content.Context
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager

class ExternalQuotesPresenterImpl(private val view: ExternalQuotesView, private var context: Context?) : ExternalQuotesPresenter {
    private var disposables: CompositeDisposable? = null


    override fun onHidden() {
        disposables!!.clear()
    }

    override fun onShown() {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
    }

    override fun fetchExternalQuote(externalQuoteQuery: String?, authToken: String?) {
        // A null query throws here, and an empty one shows the invalid-URL error; both error paths
        // need a non-null context.
        if (externalQuoteQuery!!.isEmpty()) {
            view.showError(context!!.getString(R.string.invalid_url))
            return
        }

        val urlTemplate = "/api/private/externalquotes/progressive/{refId}"
        // Part of the template that precedes the reference ID
        val urlPrefix = refIdPattern.toRegex().split(urlTemplate, 0).toTypedArray()[0]
        // Example: "x/api/private/externalquotes/progressive/ab12" splits into ["x", "ab12"]; a
        // query without the prefix stays a single element and is rejected below.
        val matchIds = urlPrefix.toRegex().split(externalQuoteQuery, 0).toTypedArray()

        if (matchIds.size <= 1) {
            view.showError(context!!.getString(R.string.invalid_url))
            return
        }

        // The reference ID is the text after the first occurrence of the prefix, up to any later
        // occurrence.
        val refId = urlPrefix.toRegex().split(externalQuoteQuery, 0).toTypedArray()[1]
        view.setLoading(true)
        val disposable = BaseApiV2Manager.getExport(refId, authToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<String?> {
                    override fun accept(t: String?) {
                        view.setLoading(false)
                        view.showQuote(t)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        view.setLoading(false)
                        view.showError(throwable.message)
                        XLog.tag("TAG").e("Error external quotes", throwable)
                    }
                })
        disposables!!.add(disposable)
    }

    companion object {

        /**
         * Pattern of the reference ID placeholder in the URL template
         */
        private const val refIdPattern = "\\{refId\\}"
    }
}
