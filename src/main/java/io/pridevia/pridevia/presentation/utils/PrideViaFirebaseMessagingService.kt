/*
 * Handles Firebase Cloud Messaging callbacks: incoming data messages become a plain-text
 * notification unless they belong to the chat that is currently open, and refreshed tokens are
 * saved locally and, for a user with a passcode, sent to the server. onMessageReceived filters
 * through isOtherChat and then calls showNotification, which sets up the channel, builds the
 * notification and points it at MainActivity. The token path stores the token in AppPreferences
 * first. It then subscribes to AuthRepository's update, whose result is delivered on the main
 * thread to two consumers that only log.
 */
package io.pridevia.pridevia.presentation.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.presentation.activities.MainActivity

class PrideViaFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        XLog.tag("SLFirebaseMessagingService").d("Received GCM from: " + remoteMessage.from)
        remoteMessage.data?.let {
            // A message without a "message" key leaves the let block early, so nothing is shown;
            // otherwise the HTML body is flattened to plain text.
            val body = android.text.Html.fromHtml(it["message"] ?: return@let).toString()
            val chatId = it["chatId"]
            XLog.tag("SLFirebaseMessagingService").d("Received GCM chatId: " + chatId)
            if (isOtherChat(chatId)) {
                showNotification(body)
            }
        }
    }

    /**
     * Only a chat id that matches the open chat is suppressed: with current chat "7", the id "7"
     * returns false, while "8", an empty id or null return true.
     */
    private fun isOtherChat(chatId: String?): Boolean {
        return chatId == null || chatId.isEmpty() || chatId != AppConfig.currentChatId()
    }

    override fun onNewToken(s: String) {
        super.onNewToken(s)
        XLog.tag("SLFirebaseMessagingService").d("Refreshed token: " + s)
        refreshPushDeviceId(s)
    }

    private fun refreshPushDeviceId(token: String) {
        val prefs = AppPreferences.getInstance()
        prefs.setPushNotificationsDeviceId(token)
        // The push token is always saved locally, but the server update runs only when a passcode
        // is stored; its first argument is the stored session token from preferences, not the push
        // token.
        if (prefs.getPasscode() != null) {
            AuthRepository.updatePushNotificationDeviceId(
                prefs.getToken(),
                token,
                this.baseContext
            )!!
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefreshSuccessConsumer(token), RefreshErrorConsumer)
        }
    }

    /**
     * Holds the push token only so the success log line can name it.
     */
    private class RefreshSuccessConsumer(private val token: String) :
        Consumer<ApiResponse<Void>> {
        @Throws(Exception::class)
        override fun accept(response: ApiResponse<Void>) {
            XLog.tag("SLFirebaseMessagingService").d("Refresh push device id success " + token)
        }

    }

    /**
     * Keeps no state, so one shared instance serves every refresh.
     */
    private object RefreshErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(e: Throwable) {
            XLog.tag("SLFirebaseMessagingService")
                .e("Refresh push device id error " + e.message)
        }

    }

    fun showNotification(message: String) {
        val channelId = getString(R.string.default_notification_channel_id)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Runs on every notification; creating a channel whose id already exists does not
            // change that channel's importance.
            val channel = NotificationChannel(
                channelId,
                "Your Notifications",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = ""
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }
        val mNotifyBuilder = NotificationCompat.Builder(this, channelId)
        mNotifyBuilder.setAutoCancel(true)
        mNotifyBuilder.setContentTitle(getString(R.string.app_name))
        mNotifyBuilder.setContentText(message)

        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        mNotifyBuilder.setStyle(bigTextStyle)
        mNotifyBuilder.setSmallIcon(R.drawable.ic_status_bar)
        mNotifyBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                this.resources,
                R.drawable.ic_notification
            )
        )

        mNotifyBuilder.setAutoCancel(true)

        val intent = Intent(this, MainActivity::class.java);
        //bring MainActivity to the top, clearing activities above it
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        //add the pending intent to notification builder
        mNotifyBuilder.setContentIntent(
            PendingIntent.getActivity(
                this.baseContext,
                0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // The fixed id makes each new notification replace the previous one instead of stacking.
        notificationManager?.notify(123321, mNotifyBuilder.build())
    }
}
