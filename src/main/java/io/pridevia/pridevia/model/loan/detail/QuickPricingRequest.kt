package io.pridevia.pridevia.model.loan.detail

/**
 * The quick pricer's request (POST /api/private/lospricings/quickpricings), sent as Gson writes it. Its fields and
 * ProductType come with the quick pricer screen (QuickPricerActivity), which is not in the build yet.
 */
class QuickPricingRequest
