/*
 * Turns Zendesk chat state updates into system notifications for new chat messages. update takes
 * the latest chat log and skips it if its id equals ChatVisitorSetup.sessionId; otherwise it
 * records that id. Only while ChatVisitorSetup.chatReady is true does it build a notification
 * whose tap opens the messaging activity. ZendeskReconnectStarter sets chatReady to true, while
 * ZendeskOpenChat and this observer set it to false.
 */
package app.chat

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.network.LocalizationFetcher
import kotlin.random.Random
import qickscooters.app.R
import stubs.ZendeskChatStandIn.ChatConfiguration
import stubs.ZendeskChatStandIn.ChatEngine
import stubs.ZendeskChatStandIn.ChatLog
import stubs.ZendeskChatStandIn.ChatState
import stubs.ZendeskChatStandIn.Observer
import stubs.ZendeskChatStandIn.MessagingActivity

class ZendeskChatObserver(private val context: Context, private val appState: LocalizationFetcher) : Observer<ChatState> {

    override fun update(state: ChatState?) {

        // A null or empty state has no log to notify about.
        if (state == null || state.chatLogs.isEmpty()) return

        val log = state.chatLogs.last()
        // Each chat log is handled only once
        if (log.id == ChatVisitorSetup.sessionId) return
        // The id is stored before the chatReady check. A log that arrives while chatReady is false
        // is therefore never notified later.
        ChatVisitorSetup.sessionId = log.id
        if (ChatVisitorSetup.chatReady) {

            var message: String? = null

            // Only text and attachment logs give a notification, and an attachment shows its file
            // name. Other log kinds return with chatReady unchanged.
            if (log is ChatLog.Message) {
                message = log.message
            } else if (log is ChatLog.AttachmentMessage) {
                message = log.attachment.name
            } else {
                return
            }

            // Cleared before posting, even if the permission check below fails. At most one
            // notification is raised until chatReady is set true again.
            ChatVisitorSetup.chatReady = false
            val messagingActivityBuilder = MessagingActivity.builder()

            // Uses the same engine and configuration as ZendeskOpenChat, so tapping the
            // notification opens the same chat screen.
            messagingActivityBuilder.withEngines(ChatEngine.engine())

            val config = ChatConfiguration
                .builder()
                .withPreChatFormEnabled(false)
                .withAgentAvailabilityEnabled(false)
                .build()

            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                messagingActivityBuilder.intent(context, config),
                PendingIntent.FLAG_IMMUTABLE
            )

            // Android O and later need a channel. Creating the "chat" channel again with the same
            // id does not add a second channel.
            val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channel = NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)
                Notification.Builder(context, channel.id)
            } else {
                Notification.Builder(context)
            }

            // The title is the localized "menu.support" string from the current localization
            // value. The text is the message or the attachment name.
            val notification = notificationBuilder
                .setContentTitle(appState.localizationFlow().value.translate("menu.support"))
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()

            val notificationManager = NotificationManagerCompat.from(context)
            // The notification is posted only when POST_NOTIFICATIONS is granted. Otherwise it is
            // dropped and chatReady stays false.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // A random id keeps each notification separate instead of replacing the one
                // before.
                notificationManager.notify(Random.nextInt(), notification)
                ChatVisitorSetup.chatReady = false
            }
        }
    }
}
