package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * A context whose resources use the app's chosen language. A locale without a language (none chosen) keeps the
 * device's.
 */
class LocaleContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {
        @JvmStatic
        fun wrapWithLocale(context: Context, locale: Locale): ContextWrapper {
            if (locale.language.isEmpty()) {
                return LocaleContextWrapper(context)
            }
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            return LocaleContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
