/*
 * Keeps the app's session data and screen settings in one private SharedPreferences file, with
 * each value stored under a string key constant. initInstance creates a single shared instance
 * from the application context, and getInstance returns it afterwards; getInstance throws if it is
 * called first. Each setter opens an editor, writes its keys and saves them. Most setters save
 * with apply, but clearCurrentLenderPosition and setCurrentLenderPositionId with executeAsync
 * false use commit. Getters read the values back with a default for each key; the cache map is
 * stored as Gson JSON, and custom servers are stored as boolean flags under a shared key prefix.
 */
package io.pridevia.pridevia.config

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.pridevia.pridevia.chat.ServerConfig
import java.util.Locale

class AppPreferences(context: Context) {

    /**
     * Every read and write in this class goes through this object, either directly or through
     * getPreferences.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)

    companion object {

        private const val PREFERENCES_FILE_NAME = "io.pridevia.pridevia.preferences"

        private const val TOKEN_KEY = "TOKEN_KEY"
        private const val REFRESH_TOKEN_KEY = "REFRESH_TOKEN_KEY"
        private const val AUTHORIZED_USER_ID_KEY = "AUTHORIZED_USER_ID_KEY"
        private const val DATABASE_MIGRATION = "DATABASE_MIGRATION"
        private const val AUTHORIZED_USER_EMAIL_KEY = "AUTHORIZED_USER_EMAIL_KEY"
        private const val PASSCODE_KEY = "PASSCODE_KEY"
        private const val CACHE_KEY = "CACHE_KEY"
        private const val CURRENT_LENDER_POSITION_ID = "CURRENT_LENDER_POSITION_ID"
        private const val CURRENT_LENDER_POSITION_NAME = "CURRENT_LENDER_POSITION_NAME"
        private const val CURRENT_LENDER_POSITION_FULL_NAME = "CURRENT_LENDER_POSITION_FULL_NAME"
        private const val SHOULD_SHOW_BUNDLE_TUTORIALS =  "SHOULD_SHOW_BUNDLE_TUTORIALS"
        private const val FIRST_BUNDLE_PROGRESS_SCREEN_IS_SHOWN =  "FIRST_BUNDLE_PROGRESS_SCREEN_IS_SHOWN"
        private const val PUSH_NOTIFICATIONS_DEVICE_ID = "PUSH_NOTIFICATIONS_DEVICE_ID"
        private const val HIDE_ARCHIVED_KEY = "HIDE_ARCHIVED_KEY"
        private const val SHOW_ONLY_PENDING_INVITATIONS_KEY = "SHOW_ONLY_PENDING_INVITATIONS_KEY"
        private const val SHOW_ONLY_REGISTERED_KEY = "SHOW_ONLY_REGISTERED_KEY"
        private const val NEW_LOANS_COUNT = "NEW_LOANS_COUNT"
        // A custom server is stored under this prefix plus its name, so "staging" is kept as
        // "CUSTOM_SERVER_PREFIX_staging"; getCustomServerNames strips the prefix off again.
        private const val CUSTOM_SERVER_PREFIX_ = "CUSTOM_SERVER_PREFIX_"
        private const val BASE_URL = "BASE_URL"
        private const val TOUCH_ID_ON = "TOUCH_ID_ON"
        private const val NOTIFICATIONS_SEARCH_STRING = "NOTIFICATIONS_SEARCH_STRING"
        private const val SHOULD_SHOW_SURVEY_ON_START = "SHOULD_SHOW_SURVEY_ON_START"
        private const val SHOULD_SHOW_FINISH_TASKS = "SHOULD_SHOW_FINISH_TASKS"
        private const val ONBOARDING_FINISHED = "ONBOARDING_FINISHED"
        private const val SHOULD_SHOW_LOS_CONNECTION_DIALOG = "SHOULD_SHOW_LOS_CONNECTION_DIALOG"
        private const val SHOULD_SHOW_REA_INVITE_DIALOG = "SHOULD_SHOW_REA_INVITE_DIALOG"
        private const val SKIP_BORROWER_AUTHORIZATION = "SKIP_BORROWER_AUTHORIZATION"
        private const val APP_LANGUAGE = "APP_LANGUAGE"

        // Marked volatile so that getInstance on another thread sees the instance assigned in
        // initInstance without taking the lock.
        @Volatile private var INSTANCE: AppPreferences? = null
        // Never creates the instance; until initInstance has run, it throws
        // IllegalArgumentException.
        fun getInstance(): AppPreferences {

            if (INSTANCE != null) {
                return INSTANCE as AppPreferences
            }

            throw IllegalArgumentException("Should use initInstance(Context) at least once before using this method.")
        }
        private fun setInstance(instance: AppPreferences?) {
            INSTANCE = instance
        }
        // Synchronized so two concurrent first calls cannot both see null and build two instances.
        // Once the instance exists, later calls do nothing, and the Context passed to them is
        // ignored.
        @Synchronized
        fun initInstance(context: Context) {
            if (INSTANCE == null) {
                // Only the application context is kept, so the long-lived singleton never holds
                // the caller's own Context.
                val applicationContext = context.applicationContext
                setInstance(AppPreferences(applicationContext))
            }
        }
    }

    /**
     * Resets every login-related key in a single editor, so one apply saves them together.
     */
    fun clearSession() {

        val editor = preferences.edit()

        // Passing null to putString removes the key, so the matching getters fall back to their
        // null defaults.
        editor.putString(PASSCODE_KEY, null)

        editor.putString(AUTHORIZED_USER_ID_KEY, null)
        editor.putString(AUTHORIZED_USER_EMAIL_KEY, null)
        editor.putString(TOKEN_KEY, null)
        editor.putString(REFRESH_TOKEN_KEY, null)
        // The lender position keys are set to empty strings, which match the "" defaults their
        // getters return when a key is missing.
        editor.putString(CURRENT_LENDER_POSITION_ID, "")

        editor.putString(CURRENT_LENDER_POSITION_NAME, "")
        editor.putString(CURRENT_LENDER_POSITION_FULL_NAME, "")
        // The bundle tutorials and the first progress screen are reset so they appear again for
        // the next user.
        editor.putBoolean(SHOULD_SHOW_BUNDLE_TUTORIALS, true)
        editor.putBoolean(FIRST_BUNDLE_PROGRESS_SCREEN_IS_SHOWN, false)

        editor.putBoolean(SHOULD_SHOW_FINISH_TASKS, false)

        // apply updates the in-memory values at once and writes them to disk in the background; no
        // error is reported back.
        editor.apply()
    }

    fun clearNotificationsSearch() {

        val editor = preferences.edit()

        // The key is removed rather than set to "", but getNotificationsSearchString returns ""
        // either way.
        editor.remove(NOTIFICATIONS_SEARCH_STRING)

        editor.apply()
    }

    @SuppressLint("ApplySharedPref")
    fun clearCurrentLenderPosition() {

        // Only the name and full name are cleared; CURRENT_LENDER_POSITION_ID keeps its stored
        // value.
        val editor = preferences.edit()

        editor.putString(CURRENT_LENDER_POSITION_NAME, "")
        editor.putString(CURRENT_LENDER_POSITION_FULL_NAME, "")

        // We need this change to be written right now! Apply() method does not guarantee that.
        editor.commit()
    }

    fun setAuthorizedUserEmail(authorizedUserEmail: String?) {

        val editor = preferences.edit()

        editor.putString(AUTHORIZED_USER_EMAIL_KEY, authorizedUserEmail)

        editor.apply()
    }

    fun setAuthorizedUserId(authorizedUserId: String?) {

        val editor = preferences.edit()

        editor.putString(AUTHORIZED_USER_ID_KEY, authorizedUserId)

        editor.apply()
    }

    fun setPasscode(passcodeString: String?) {

        val editor = preferences.edit()

        editor.putString(PASSCODE_KEY, passcodeString)

        editor.apply()
    }

    fun setRefreshToken(refreshToken: String?) {

        val editor = preferences.edit()

        editor.putString(REFRESH_TOKEN_KEY, refreshToken)

        editor.apply()
    }

    /**
     * A null token removes the key, and getToken then returns null.
     */
    fun setToken(token: String?) {

        val editor = preferences.edit()

        editor.putString(TOKEN_KEY, token)

        editor.apply()
    }

    fun setSkipBorrowerAuthorization(skip: Boolean) {

        val editor = preferences.edit()

        editor.putBoolean(SKIP_BORROWER_AUTHORIZATION, skip)

        editor.apply()
    }

    fun setTouchIdOn(isTouchIdOn: Boolean) {

        val editor = preferences.edit()

        editor.putBoolean(TOUCH_ID_ON, isTouchIdOn)

        editor.apply()
    }

    /**
     * When executeAsync is true, apply returns immediately. When it is false, commit blocks until
     * the write is done; its success flag is not used here.
     */
    fun setCurrentLenderPositionId(id: String?, executeAsync: Boolean) {

        val editor = preferences.edit()

        editor.putString(CURRENT_LENDER_POSITION_ID, id)

        if(executeAsync)
            editor.apply()
        else
            editor.commit()
    }

    /**
     * The entry stays stored with the value false, so getCustomServerNames still lists this
     * server; removeCustomServer deletes it instead.
     */
    fun disableCustomServer(customServer: String) {

        val editor = preferences.edit()

        editor.putBoolean(CUSTOM_SERVER_PREFIX_+customServer, false)

        editor.apply()
    }

    fun setShowOnlyRegistered(showOnlyRegistered: Boolean) {

        val editor = preferences.edit()

        editor.putBoolean(SHOW_ONLY_REGISTERED_KEY, showOnlyRegistered)

        editor.apply()
    }

    fun setNotificationsSearchString(searchQuery: String) {
        putString(NOTIFICATIONS_SEARCH_STRING, searchQuery)
    }

    /**
     * Takes only a non-null value, so callers holding nullable values must convert them first, as
     * the lender-position setters do with !!.
     */
    private fun putString(key: String, value: String) {

        val editor = getPreferences().edit()

        editor.putString(key, value)

        editor.apply()
    }

    /**
     * Passing null removes the key, and getPushNotificationsDeviceId then returns "" rather than
     * null.
     */
    fun setPushNotificationsDeviceId(id: String?) {

        val editor = getPreferences().edit()

        editor.putString(PUSH_NOTIFICATIONS_DEVICE_ID, id)

        editor.apply()
    }

    fun setAppLanguage(lang: String?) {

        val editor = getPreferences().edit()

        editor.putString(APP_LANGUAGE, lang)

        editor.apply()
    }

    fun setOnboardingFinished(value: Boolean) {

        val editor = getPreferences().edit()

        editor.putBoolean(ONBOARDING_FINISHED, value)

        editor.apply()
    }

    /**
     * Exposes the underlying SharedPreferences, so callers can read or change keys without going
     * through these methods.
     */
    fun getPreferences(): SharedPreferences {
        return preferences
    }

    /**
     * Returns null when nothing is stored. setCache(null) stores the JSON text "null", which Gson
     * parses back to null, so that case also ends here as null.
     */
    fun getCache(): HashMap<String, String>? {
        val jsonString = getPreferences().getString(CACHE_KEY, null)

        if(jsonString != null) {
            val gson = GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create()
            return gson.fromJson(jsonString, CacheTypeToken().type)
        }

        return null
    }

    fun setShowOnlyPendingInvitations(showOnlyPendingInvitations: Boolean) {

        val editor = getPreferences().edit()

        editor.putBoolean(SHOW_ONLY_PENDING_INVITATIONS_KEY, showOnlyPendingInvitations)

        editor.apply()
    }

    /**
     * Collects every key that contains the prefix, whatever its boolean value, so disabled servers
     * are included. The result is an unordered HashSet.
     */
    fun getCustomServerNames() : Set<String>{

        val customServers : MutableSet<String> = HashSet()

        for(private in getPreferences().all){
            if(private.key.contains(CUSTOM_SERVER_PREFIX_)) {
                // replace removes every occurrence of the prefix; the key
                // "CUSTOM_SERVER_PREFIX_dev" becomes "dev".
                customServers.add(private.key.replace(CUSTOM_SERVER_PREFIX_, ""))
            }
        }

        return customServers
    }

    fun setShouldShowFinishTasks(value: Boolean) {

        val editor = getPreferences().edit()

        editor.putBoolean(SHOULD_SHOW_FINISH_TASKS, value)

        editor.apply()
    }

    fun setShouldShowLosConnectionDialog(value: Boolean) {

        val editor = getPreferences().edit()

        editor.putBoolean(SHOULD_SHOW_LOS_CONNECTION_DIALOG, value)

        editor.apply()
    }

    fun setShouldShowReaInviteDialog(value: Boolean) {

        val editor = getPreferences().edit()

        editor.putBoolean(SHOULD_SHOW_REA_INVITE_DIALOG, value)

        editor.apply()
    }

    fun setBaseUrl(baseUrl: String?) {

        val editor = getPreferences().edit()

        editor.putString(BASE_URL, baseUrl)

        editor.apply()
    }

    fun setCurrentLenderPositionFullName(fullName: String?) {
        // The !! throws NullPointerException for a null name before anything is written.
        putString(CURRENT_LENDER_POSITION_FULL_NAME, fullName!!)
    }

    fun setNewLoansCount(count: Int) {

        val editor = getPreferences().edit()

        editor.putInt(NEW_LOANS_COUNT, count)

        editor.apply()
    }

    fun setCurrentLenderPositionName(lenderPositionName: String?) {
        putString(CURRENT_LENDER_POSITION_NAME, lenderPositionName!!)
    }

    fun setHideArchived(hideArchived: Boolean) {

        val editor = getPreferences().edit()

        editor.putBoolean(HIDE_ARCHIVED_KEY, hideArchived)

        editor.apply()
    }

    fun setShouldShowSurvey(shouldShowSurvey: Boolean) {

        val editor = getPreferences().edit()

        editor.putBoolean(SHOULD_SHOW_SURVEY_ON_START, shouldShowSurvey)

        editor.apply()
    }

    /**
     * The nullable parameter is unwrapped with !!, so passing null throws NullPointerException and
     * nothing is stored.
     */
    fun setDatabaseMigration(databaseMigration: Boolean?) {

        val editor = getPreferences().edit()

        editor.putBoolean(DATABASE_MIGRATION, databaseMigration!!)

        editor.apply()
    }

    /**
     * The explicit type token tells Gson the map's generic type. Pretty printing stores multi-line
     * JSON as a single string value.
     */
    fun setCache(cache: HashMap<String, String>?) {

        val editor = getPreferences().edit()

        val gson = GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create()
        val jsonString = gson.toJson(cache, CacheSaveTypeToken().type)

        editor.putString(CACHE_KEY, jsonString)

        editor.apply()
    }

    /**
     * Deletes the key, so the server no longer appears in getCustomServerNames.
     */
    fun removeCustomServer(name: String) {

        val editor = getPreferences().edit()

        editor.remove(CUSTOM_SERVER_PREFIX_+name)

        editor.apply()
    }

    // *** GETTERS ***

    fun getAuthorizedUserId(): String? {
        return getPreferences().getString(AUTHORIZED_USER_ID_KEY, null)
    }

    fun getCurrentLenderPositionId(): String? {
        return getPreferences().getString(CURRENT_LENDER_POSITION_ID, "")
    }

    /**
     * The declared return type allows null, but getBoolean always returns a value here: false when
     * the key is missing.
     */
    fun getDatabaseMigration(): Boolean? {
        return getPreferences().getBoolean(DATABASE_MIGRATION, false)
    }

    /**
     * Defaults to true, so archived items stay hidden until setHideArchived(false) is called.
     */
    fun isHideArchived(): Boolean {
        return getPreferences().getBoolean(HIDE_ARCHIVED_KEY, true)
    }

    fun getNotificationsSearchString(): String? {
        return getPreferences().getString(NOTIFICATIONS_SEARCH_STRING, "")
    }

    fun isOnboardingFinished(): Boolean {
        return getPreferences().getBoolean(ONBOARDING_FINISHED, false)
    }

    fun getPasscode(): String? {
        return getPreferences().getString(PASSCODE_KEY, null)
    }

    fun getPushNotificationsDeviceId(): String? {
        return getPreferences().getString(PUSH_NOTIFICATIONS_DEVICE_ID, "")
    }

    fun getRefreshToken(): String? {
        return getPreferences().getString(REFRESH_TOKEN_KEY, null)
    }

    fun getShouldShowFinishTasks(): Boolean {
        return getPreferences().getBoolean(SHOULD_SHOW_FINISH_TASKS, false)
    }

    fun getShouldShowLosConnectionDialog(): Boolean {
        return getPreferences().getBoolean(SHOULD_SHOW_LOS_CONNECTION_DIALOG, true)
    }

    fun getShouldShowReaInviteDialog(): Boolean {
        return getPreferences().getBoolean(SHOULD_SHOW_REA_INVITE_DIALOG, true)
    }

    fun getShowOnlyPendingInvitations(): Boolean {
        return getPreferences().getBoolean(SHOW_ONLY_PENDING_INVITATIONS_KEY, false)
    }

    fun getShowOnlyRegistered(): Boolean {
        return getPreferences().getBoolean(SHOW_ONLY_REGISTERED_KEY, false)
    }

    fun getToken(): String? {
        return getPreferences().getString(TOKEN_KEY, null)
    }

    fun isTouchIdOn(): Boolean {
        return getPreferences().getBoolean(TOUCH_ID_ON, false)
    }

    /**
     * Returns true if any filter differs from its default: the status filter stored under
     * "KEY_LOAN_FOLDER_FILTERING" reports it is applied, archived items are shown, or only pending
     * invitations are shown. With the other two settings at their defaults, the result depends on
     * the status filter alone.
     */
    fun shouldUseLoanFolderFilter(): Boolean {
        return StatusFilterPreferences("KEY_LOAN_FOLDER_FILTERING").getFilterApplied() || !isHideArchived() || getShowOnlyPendingInvitations()
    }

    fun getAuthorizedUserEmail(): String? {
        return getPreferences().getString(AUTHORIZED_USER_EMAIL_KEY, null)
    }

    /**
     * Falls back to ServerConfig.baseUrl when no URL is stored; setBaseUrl(null) removes the key,
     * so the fallback applies again.
     */
    fun getBaseUrl(): String? {
        return getPreferences().getString(BASE_URL, ServerConfig.baseUrl)
    }

    fun getCurrentLenderPositionFullName(): String? {
        return getPreferences().getString(CURRENT_LENDER_POSITION_FULL_NAME, "")
    }

    fun getCurrentLenderPositionName(): String? {
        return getPreferences().getString(CURRENT_LENDER_POSITION_NAME, "")
    }

    fun getAppLocale(): Locale {
        // With no language stored, the default "" produces a locale with an empty language.
        return Locale(getPreferences().getString(APP_LANGUAGE, ""))
    }

    /**
     * getCache reads with this token and setCache writes with the one below. Both describe
     * HashMap<String, String>, so JSON written by one is read back by the other; subclassing
     * TypeToken keeps the generic type available to Gson at runtime.
     */
    class CacheTypeToken : TypeToken<HashMap<String, String>>()
    class CacheSaveTypeToken : TypeToken<HashMap<String, String>>()
}
