package io.pridevia.pridevia.chats

import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.model.Notification
import java.util.concurrent.TimeUnit

/**
 * Polls the user's notifications (GET /api/private/notifications) every minute while updates run, and hands each
 * list to the observers (the notifications tab and the tab badge). A failed request is logged and the next tick
 * tries again.
 */
object NotificationsUpdateManager {

    private val TAG = NotificationsUpdateManager::class.java.simpleName

    private const val PERIOD_MS = 60000L

    private val notificationsSubject = BehaviorProcessor.create<List<Notification>>()

    private var notifications: List<Notification> = emptyList()

    private var updates: Disposable? = null

    /** Starts polling unless it runs already. */
    @JvmStatic
    fun scheduleUpdates() {
        if (updates == null || updates!!.isDisposed) {
            startUpdates()
        }
    }

    /** (Re)starts polling with a request now. */
    @JvmStatic
    fun startUpdates() {
        stopUpdates()
        updates = Flowable.interval(0, PERIOD_MS, TimeUnit.MILLISECONDS, Schedulers.io())
            .onBackpressureDrop()
            .concatMap {
                BaseApiV2Manager.getInternalNotifications()
                    .take(1)
                    .doOnError { e -> XLog.tag(TAG).e("Error getting notifications", e) }
                    .onErrorResumeNext(Flowable.empty())
            }
            .subscribe { list ->
                notifications = list
                notificationsSubject.onNext(notifications)
            }
    }

    @JvmStatic
    fun stopUpdates() {
        updates?.dispose()
    }

    @JvmStatic
    fun observeNotifications(): Flowable<List<Notification>> = notificationsSubject

    /** The notifications of the last list that the user has not viewed yet. */
    @JvmStatic
    fun getUnreadCount(): Int = notifications.count { it.status == Notification.NotificationStatus.NEW }
}
