package io.pridevia.pridevia

/**
 * App-wide settings that follow from the tenant build (TenantConfig).
 */
object AppConfig {

    @JvmStatic
    fun isProductionTenant(): Boolean = TenantConfig.isProductionTenant()
}
