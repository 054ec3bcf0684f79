/*
 * Loads the document types for one loan folder when the screen is shown and passes the list, or an
 * error message, to the view. A picked type is forwarded straight back to the view as the chosen
 * bucket. onShown creates the CompositeDisposable that holds the request and onHidden clears it,
 * so a hidden screen drops the pending result and every show loads again.
 */
package io.pridevia.pridevia.presentation.activities.file

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.model.NamedEntity
import io.pridevia.pridevia.presentation.utils.StringUtils

class SelectDocumentTypePresenter constructor(selectBucketView_: SelectDocumentTypeView,
                                              loanFolderId_: String,
                                              private val forceReload: Boolean) : ISelectDocumentTypePresenter {

    private var disposables: CompositeDisposable? = null
    private val view: SelectDocumentTypeView = selectBucketView_
    private val loanFolderId: String = loanFolderId_

    override fun onShown() {
        disposables = CompositeDisposable()
        loadBuckets(loanFolderId, forceReload)
    }

    private fun loadBuckets(loanFolderId: String, forceReload: Boolean) {
        view.setLoading(true)
        // forceReload is passed through to the manager, and retry(1) allows one extra attempt.
        // Results arrive on the main thread, and the loading flag is turned off in both outcomes.
        val disposable = BaseApiV2Manager.getDocumentTypes(loanFolderId, forceReload)
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ namedEntities ->
                    view.setLoading(false)
                    view.showBuckets(namedEntities)
                }) { throwable ->
                    view.setLoading(false)
                    view.showError(StringUtils.getErrorMessage(view.context!!, throwable!!)!!)
                }
        disposables!!.add(disposable)
    }

    override fun onHidden() {
        disposables!!.clear()
    }

    override fun selectBucket(bucket: NamedEntity?) {
        view.showBucket(bucket)
    }

    companion object {
        private val TAG = SelectDocumentTypePresenter::class.java.simpleName
    }
}
