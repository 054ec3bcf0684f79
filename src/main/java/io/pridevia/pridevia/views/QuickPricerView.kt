/*
 * Declares what a quick pricer screen must render: a title, messages by resource id, pricing
 * catalogs, a pricing response, and progress, loading and empty states. It also holds disposables
 * for the screen.
 */
package io.pridevia.pridevia.views

import io.pridevia.pridevia.api.model.pricing.QuickPricingResponse
import io.pridevia.pridevia.model.loan.detail.PricingCatalog

interface QuickPricerView {
    fun showTitle(title: String)

    fun showMessageId(message: Int)

    fun showFiles(files: List<PricingCatalog>)

    fun showFileInfo(response: QuickPricingResponse)

    fun showProgress()

    fun hideProgress()

    fun showEmptyState()

    fun hideLoading()

    /**
     * Accepts null, unlike addVerification.
     */
    fun addSubscription(subscription: io.reactivex.disposables.Disposable?)

    /**
     * Keeps the subscription until the screen is destroyed.
     */
    fun addVerification(verification: io.reactivex.disposables.Disposable)
}
