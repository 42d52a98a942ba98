/*
 * Checks Play services first. When they are available, it draws edge to edge, clears pending
 * notifications, attaches the Branch lifecycle observer and shows Compose content. When they are
 * not, it either shows a resolving dialog or logs, shows a toast and finishes, and in both cases
 * returns before any setup. A new intent replaces the current intent and reinitialises the Branch
 * session with the observer's callback. Each resume restarts chat reconnection when chat is
 * enabled.
 */
package tormevan.app.features

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.chat.ChatVisitorSetup as Chat
import app.chat.IntercomPushHandler
import app.chat.SafeInvoker
import app.chat.ZendeskReconnectStarter
import androidx.core.view.WindowCompat
import com.onesignal.OneSignal
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ComposeContainerBinding
import deeplink.HiltActivity
import deeplink.DeepLinkContent
import util.dpToPx
import javax.inject.Inject
import logging.ErrorLogger
import stubs.BranchStandIn
import stubs.PlayServicesStandIn

@AndroidEntryPoint
class SecondActivity : HiltActivity() {

    private lateinit var binding: ComposeContainerBinding

    @Inject
    lateinit var branchObserver: BranchObserver

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val available = PlayServicesStandIn.isGooglePlayServicesAvailable(this)
        // Zero means available; any other status skips the rest of onCreate.
        if (available != 0) {
            // status codes the Play services error dialog can resolve
            if (available == 1 || available == 2 || available == 3 || available == 9) {
                val dialog = PlayServicesStandIn.getErrorDialog(
                    this,
                    available,
                    10, null
                )
                dialog?.show()
            } else {
                val e = Exception("Google Play services not available.")
                ErrorLogger.logException(e)
                Analytics.getInstance().recordException(e)
                Toast.makeText(
                    this,
                    "Google Play services not available.",
                    Toast.LENGTH_SHORT
                ).apply {
                    // Places the toast 56 dp above the bottom edge, converted to pixels.
                    setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 56f.dpToPx(this@SecondActivity).toInt())
                    show()
                    // The activity finishes right after the toast is shown, and the return below
                    // stops any further setup.
                    finish()
                }
            }
            return
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)

        OneSignal.Notifications.clearAllNotifications()

        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancelAll()
        binding = ComposeContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered only on the successful path, so no Branch session is started when the
        // activity finishes early.
        lifecycle.addObserver(branchObserver)

        binding.composeView.setContent(DeepLinkContent.contentLambda)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets later reads of intent see the new data.
        setIntent(intent)
        // A re-entry on an activity that is already running, unlike the onStart path.
        BranchStandIn.sessionBuilder(branchObserver.activity).withCallback(branchObserver.callback).reInit()

    }

    override fun onResume() {
        super.onResume()
        // A new starter is built on each resume and bound to the activity's lifecycle scope.
        val reconnectStarter = ZendeskReconnectStarter(lifecycleScope)
        if (Chat.chatEnabled) {
            reconnectStarter.invoke()
        }
        SafeInvoker.runIfEnabled(IntercomPushHandler::invoke)
    }
}
