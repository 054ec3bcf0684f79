/*
 * Lazily created, process-wide string settings map. It is copied from the AppPreferences cache
 * when created. Reads use memory only. Each put writes the whole map back. Without AppPreferences
 * it starts empty and persists nothing.
 */
package io.pridevia.pridevia.presentation.utils

import io.pridevia.pridevia.config.AppPreferences

class SettingsStore private constructor() {
    private val values: HashMap<String?, String?>

    operator fun get(key: String?): String? {
        return values[key]
    }

    fun containsKey(key: String?): Boolean {
        return values.containsKey(key)
    }

    fun put(key: String, value: String?) {
        // A null value throws here, before the map changes.
        values.put(key, value!!)
        AppPreferences.getInstance()?.setCache(values as HashMap<String, String>)
    }

    companion object {
        private var INSTANCE: SettingsStore? = null
        val instance: SettingsStore?
            @Synchronized get() {
                if (INSTANCE == null) {
                    INSTANCE = SettingsStore()
                }
                return INSTANCE
            }
    }

    init {
        val persistence: AppPreferences? = AppPreferences.getInstance()
        values = HashMap<String?, String?>(persistence?.getCache() ?: HashMap<String, String>())
    }
}
