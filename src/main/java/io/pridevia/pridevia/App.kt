/*
 * Sets up process-wide services when the application process starts. It publishes itself through
 * two static references, then sets up logging, preferences, a DBFlow database, a Room database,
 * analytics and an app-lock observer. Code that reads instance, APPLICATION_INSTANCE or database
 * gets working values only after onCreate has run.
 */
package io.pridevia.pridevia

import android.app.Application
import androidx.room.Room
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.data.database.room.PrideviaDatabase
import io.pridevia.pridevia.database.user.UserDatabase
import io.pridevia.pridevia.presentation.utils.AnalyticsTracker
import io.pridevia.pridevia.presentation.utils.AppLockCallbacks
import io.pridevia.pridevia.presentation.utils.LogHelper

class App : Application() {

    /**
     * The Room store of the signed-in user; built in onCreate. The user repositories query it on the calling
     * thread, the main thread included (AuthorizedUserManager, SplashActivity).
     */
    var database: PrideviaDatabase? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        APPLICATION_INSTANCE = this
        LogHelper.setUpLogging(this)
        AppPreferences.initInstance(this)
        FlowManager.init(FlowConfig.Builder(this).addDatabaseHolder(UserDatabase.Holder::class.java).build())
        database = Room.databaseBuilder(this, PrideviaDatabase::class.java, DATABASE_NAME).allowMainThreadQueries().build()
        AnalyticsTracker.initialize(this)
        val appLockCallbacks = AppLockCallbacks()
        // The same object receives both activity lifecycle events and component events such as
        // configuration changes and low-memory calls.
        registerActivityLifecycleCallbacks(appLockCallbacks)
        registerComponentCallbacks(appLockCallbacks)
    }

    companion object {
        private const val DATABASE_NAME = "pridevia-database"

        /**
         * Reading this before onCreate throws. APPLICATION_INSTANCE holds the same reference but
         * is null until then.
         */
        lateinit var instance: App
            private set

        var APPLICATION_INSTANCE: App? = null
            private set
    }
}
