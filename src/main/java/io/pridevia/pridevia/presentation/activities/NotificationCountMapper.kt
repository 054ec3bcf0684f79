/*
 * Maps each notifications emission to NotificationsUpdateManager.getUnreadCount(), so the badge
 * shows the manager's unread count, not the list's size.
 */
package io.pridevia.pridevia.presentation.activities

import io.reactivex.functions.Function

import io.pridevia.pridevia.chats.NotificationsUpdateManager
import io.pridevia.pridevia.model.Notification

internal object NotificationCountMapper : Function<List<Notification>, Int> {
    override fun apply(notifications: List<Notification>): Int {
        return NotificationsUpdateManager.getUnreadCount()
    }
}
