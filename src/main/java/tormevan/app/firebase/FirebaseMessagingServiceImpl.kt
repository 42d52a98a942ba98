/*
 * Forwards Firebase messaging events to Intercom: each new token is sent to Intercom, and an
 * incoming message reaches Intercom only when its data payload is recognised as an Intercom push;
 * other messages are dropped.
 */
package tormevan.app.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.intercom.android.sdk.push.IntercomPushClient

class FirebaseMessagingServiceImpl() : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        intercomPushClient.sendTokenToIntercom(application, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        if (intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(application, data)
        }
    }

    private val intercomPushClient : IntercomPushClient = IntercomPushClient()

}
