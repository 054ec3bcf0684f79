/*
 * Stores one screen's status filter, sort order and first-start flag in the shared AppPreferences,
 * prefixing every key with the target name so that separate filter targets keep separate entries.
 * Each status is its own boolean key, built from statusPrefKey plus the status, for example
 * "loansFILTER_PREFIXactive" for target "loans" and status "active". Bulk operations scan every
 * stored preference for keys containing that prefix and strip it to recover the status names. All
 * writes go through apply, so they are committed asynchronously.
 */
package io.pridevia.pridevia.config

class StatusFilterPreferences(private val filterTargetName_: String) {

    companion object {
        /**
         * Every instance shares this one field, and each construction reassigns it to the same
         * AppPreferences singleton.
         */
        private lateinit var sharedPrefManager_: AppPreferences
    }

    init {
        sharedPrefManager_ = AppPreferences.getInstance()
    }

    private val filterAppliedKey: String
        get() = filterTargetName_ + "FILTER_APPLIED"

    private val filterFirstStartKey: String
        get() = filterTargetName_ + "FILTER_FIRST_START_AFTER_LOGIN"

    private val statusPrefKey: String
        get() = filterTargetName_ + "FILTER_PREFIX"

    private val sortOrderKey: String
        get() = filterTargetName_ + "SORT_ORDER"

    fun setFirstStartFilterAfterLogin(value: Boolean) {
        val editor = sharedPrefManager_!!.getPreferences().edit()
        editor.putBoolean(filterFirstStartKey, value)
        editor.apply()
    }

    fun isFirstStartFilterAfterLogin(): Boolean {
        // Defaults to true, so a target that has never been set counts as a first start.
        return sharedPrefManager_!!.getPreferences().getBoolean(filterFirstStartKey, true)
    }

    fun setFilterApplied(value: Boolean) {
        val editor = sharedPrefManager_!!.getPreferences().edit()
        editor.putBoolean(filterAppliedKey, value)
        editor.apply()
    }

    fun getFilterApplied(): Boolean {
        return sharedPrefManager_!!.getPreferences().getBoolean(filterAppliedKey, false)
    }

    fun updateStatuses(statuses: Set<String>, flag: Boolean) {
        val editor = sharedPrefManager_!!.getPreferences().edit()

        for (status in statuses) {
            editor.putBoolean(statusPrefKey + status, flag)
        }

        editor.apply()
    }

    // turns every disabled status back on and marks the filter as not applied
    fun enableAllStatuses() {
        val disabled = HashSet<String>()

        // The snapshot from getAll is read before any edit, so the changes below do not affect
        // this scan.
        val items = sharedPrefManager_!!.getPreferences().all

        for ((key, value) in items) {
            if (key.contains(statusPrefKey)) {
                // A non-Boolean value under a matching key would throw ClassCastException here and
                // in getAppliedStatuses.
                if (!(value as Boolean)) {
                    disabled.add(key.replace(statusPrefKey, ""))
                }
            }
        }

        val editor = sharedPrefManager_!!.getPreferences().edit()

        for (status in disabled) {
            editor.putBoolean(statusPrefKey + status, true)
            // This write sits inside the loop, so filterApplied is reset only when at least one
            // status was disabled. Otherwise it is left as it was.
            editor.putBoolean(filterAppliedKey, false)
        }

        editor.apply()
    }

    fun setStatuses(status: String, flag: Boolean) {
        val editor = sharedPrefManager_!!.getPreferences().edit()
        editor.putBoolean(statusPrefKey + status, flag)
        editor.apply()
    }

    fun getAppliedStatuses(onlyActive: Boolean): Set<String> {

        val applied = HashSet<String>()

        val items = sharedPrefManager_!!.getPreferences().all

        for ((key, value) in items) {
            if (key.contains(statusPrefKey)) {

                val pref = value as Boolean

                // When onlyActive is true, only statuses stored as true are returned. When it is
                // false, every stored status is returned whatever its value.
                if (onlyActive) {
                    if (pref) {
                        applied.add(key.replace(statusPrefKey, ""))
                    }
                } else {
                    applied.add(key.replace(statusPrefKey, ""))
                }
            }
        }

        return applied
    }

    fun removeCurrentFilter() {
        val editor = sharedPrefManager_!!.getPreferences().edit()

        editor.remove(filterFirstStartKey)
        editor.remove(filterAppliedKey)
        editor.remove(sortOrderKey)

        val items = sharedPrefManager_!!.getPreferences().all

        // Collects removals for every status key of this target, so after apply the target is back
        // to its defaults: first start true, filter not applied, sort order 0.
        for ((key) in items) {
            if (key.contains(statusPrefKey)) {
                editor.remove(key)
            }
        }

        editor.apply()
    }

    fun removeStatuses(statusesForDelete: Set<String>) {
        val editor = sharedPrefManager_!!.getPreferences().edit()

        for (item in statusesForDelete) {
            editor.remove(statusPrefKey + item)
        }

        editor.apply()
    }

    fun setSortOrder(order: Int) {
        val editor = sharedPrefManager_!!.getPreferences().edit()
        editor.putInt(sortOrderKey, order)
        editor.apply()
    }

    fun getSortOrder(): Int {
        // Returns 0 when no sort order has been stored.
        return sharedPrefManager_!!.getPreferences().getInt(sortOrderKey, 0)
    }
}
