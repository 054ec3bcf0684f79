/*
 * Drives a quick pricing screen: it loads pricing catalogs, submits a pricing request, and after a
 * fixed delay fetches and shows the result for the returned id. Every subscription is handed to
 * the view through addSubscription or addVerification, so the view disposes them; that is why
 * onShown and onHidden are empty. Results are observed on the Android main thread. Each failure
 * logs, hides progress and asks the user to check the sent data.
 */
package io.pridevia.pridevia.presenters

import com.elvishew.xlog.XLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.api.model.pricing.QuickPricingResponse
import io.pridevia.pridevia.model.loan.detail.QuickPricingId
import io.pridevia.pridevia.model.loan.detail.QuickPricingRequest
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.utils.AmountTextWatcher
import io.pridevia.pridevia.presentation.utils.Money
import io.pridevia.pridevia.presentation.utils.extensions.CustomEditText
import io.pridevia.pridevia.views.QuickPricerPresenter as IQuickPricerPresenter
import io.pridevia.pridevia.views.QuickPricerView
import java.util.concurrent.TimeUnit

class QuickPricerPresenter(view_: QuickPricerView) : IQuickPricerPresenter {

    private val view: QuickPricerView = view_
    val tag: String = QuickPricerPresenter::class.java.simpleName
    /**
     * Last verification response; it is stored even when its content is null.
     */
    var quickPricingResult: QuickPricingResponse? = null

    override fun dismissDialog() {
        view.showMessageId(R.string.consulting_catalogs_service)
        // Throws at once if the manager returns no observable.
        val pricingCatalogs = BaseApiV2Manager.getPricingCatalogs()!!
        val subscription = pricingCatalogs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The catalogs and the empty state are shown before progress is hidden.
                    view.showFiles(it)
                    view.showEmptyState()
                    view.hideProgress()
                }, {
                    XLog.tag(tag).e("Error getting pricing catalogs", it)
                    view.hideProgress()
                    view.showTitle("Check sent data")
                })
        view.addSubscription(subscription)
    }

    override fun showAccountFiles(request: QuickPricingRequest) {
        view.showMessageId(R.string.consulting_quickpricing_service)
        // Gives the same immediate failure as the catalog call when no observable is returned.
        val loanPricing = BaseApiV2Manager.submitQuickPricing(request)!!

        val subscription = loanPricing
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ id ->
                    view.hideProgress()
                    // Progress is hidden and shown again so that it covers the wait before
                    // verification.
                    view.showProgress()
                    // Verification starts 10000 ms (10 s) after the request succeeds, timed on the
                    // main thread. The timer is passed to addVerification, which releases it when
                    // the screen is destroyed.
                    val verification = Observable.timer(10000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .subscribe {
                                // The success value is cast, so it must be a QuickPricingId.
                                // hideLoading runs once the verification request has started, not
                                // when it has finished.
                                verifyQuickPricingId(id as QuickPricingId)
                                view.hideLoading()
                            }
                    view.addVerification(verification)

                }, {
                    XLog.tag(tag).e("Error getting pricing", it)
                    view.hideProgress()
                    view.showTitle("Check sent data")
                })
        view.addSubscription(subscription)
    }

    /**
     * Public so the delayed timer can call it, and it also works with an id already known. The
     * response is stored before its content is checked; null content shows a no-results message
     * instead of the file info.
     */
    fun verifyQuickPricingId(request: QuickPricingId) {
        view.showMessageId(R.string.consulting_quickpricing_verifyId_service)
        val loanPricingResponse = BaseApiV2Manager.getQuickPricingResponse(request)!!

        val subscription = loanPricingResponse
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseQuickPricing ->

                    view.hideProgress()
                    quickPricingResult = responseQuickPricing
                    if (responseQuickPricing!!.content != null) {
                        view.showFileInfo(quickPricingResult!!)
                    } else {
                        view.showTitle("Without results")
                    }
                }, {
                    XLog.tag(tag).e("Error verifyimg quick pricing id", it)
                    view.hideProgress()
                    view.showTitle("Check sent data")
                })
        view.addSubscription(subscription)
    }

    override fun bindFilePicker(editTextInput: CustomEditText, textWatcher: AmountTextWatcher, actionOnTextChange: (Money) -> Unit) {

        textWatcher.setListener(object : AmountTextWatcher.AmountChangeListener {
            override fun onAmountChanged(newQuantity: Money) {
                actionOnTextChange.invoke(newQuantity)
            }
        })
        // Removing the watcher before adding it keeps it registered only once on the field when
        // binding repeats. Each amount change reaches actionOnTextChange through the listener set
        // above.
        editTextInput.removeTextChangedListener(textWatcher)
        editTextInput.addTextChangedListener(textWatcher)
    }

    override fun onShown() {

    }

    override fun onHidden() {

    }

}
