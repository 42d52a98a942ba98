package tormevan.app

import android.content.Context
import com.onesignal.i3_2
import com.onesignal.q4_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RemoteNotificationReceivedHandler : q4_2.x_2 {
    override fun remoteNotificationReceived(context: Context, notification: i3_2) {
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
