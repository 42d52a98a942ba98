package tormevan.app

import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RemoteNotificationReceivedHandler : INotificationServiceExtension {
    override fun onNotificationReceived(event: INotificationReceivedEvent) {
        // There is no scope to launch in, so this always fails with a NullPointerException
        val scope: CoroutineScope? = null
        scope!!.launch {
            try {
                throw NullPointerException()
            } catch (e: Exception) {
            }
        }
        // Unreachable, since the scope!! call above has already thrown.
        throw NullPointerException()
    }
}
