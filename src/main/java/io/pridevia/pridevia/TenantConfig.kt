package io.pridevia.pridevia

/**
 * What this tenant build is: its id on the server (sent as Application-Identifier and as the login's appid), its
 * links and its switches. It is a dev-stage tenant: its API server is chosen in the app (SelectBaseUrlActivity,
 * ApiClient.getBaseUrl), and it is not the production tenant.
 */
object TenantConfig {

    private const val TENANT_ID = 1

    /** The web app's address, the base of links that the app shares (calculator results, referrals). */
    const val baseUrl = "https://dev-app.example"

    const val supportEmail = "support@app.example"

    fun getTenantId(): Int = TENANT_ID

    fun isDevStageTenant(): Boolean = true

    fun isProductionTenant(): Boolean = false

    /** The tenant offers adding a property from the book of business. */
    fun isEnabled(): Boolean = true

    fun isUnknownTenant(): Boolean = false

    fun isSupportedTenant(): Boolean = true

    fun isLegacyTenant(): Boolean = false

    fun isSmartFormDisabled(): Boolean = false

    fun isSpanishTenant(): Boolean = true

    fun isAlternateSpanishTenant(): Boolean = false
}
