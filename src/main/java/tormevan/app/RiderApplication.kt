package tormevan.app

import analytics.Analytics
import androidx.camera.camera2.Camera2Config
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.ChatVisitorSetup
import app.chat.IntercomInitializer
import app.chat.SafeInvoker
import app.chat.ZendeskChatInit
import app.di.BaseRiderApplication
import app.gesture.DeviceInfo
import app.network.LocalizationFetcher
import androidx.camera.core.CameraXConfig
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.onesignal.notifications.INotificationLifecycleListener
import com.onesignal.notifications.INotificationWillDisplayEvent
import javax.inject.Inject
import org.json.JSONObject
import tormevan.core.OpenAppObserver
import base.ApiCache as Clock
import stubs.BranchStandIn
import kotlinx.coroutines.launch

class RiderApplication : BaseRiderApplication(), CameraXConfig.Provider {

    override fun getCameraXConfig(): CameraXConfig {
        return HostParts.camera(this)
    }

    @Inject
    lateinit var sessionManager: Analytics

    @Inject
    lateinit var analyticsTracker: LocalizationFetcher

    @Inject
    lateinit var pushHandler: Clock

    @Inject
    lateinit var observer: OpenAppObserver

    /**
     * Startup order: process lifecycle observer, chat setup, deep link SDK, push setup, then
     * session tracking last.
     */
    override fun onCreate() {
        super.onCreate()
        provider.ContextProvider.init(this)
        // Register the app-open observer with the process lifecycle
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        // This scope follows the process lifecycle and is shared by the chat setup and the push
        // setup below.
        val appLifecycleScope: LifecycleCoroutineScope = ProcessLifecycleOwner.get().lifecycleScope
        SafeInvoker.runIfEnabled(IntercomInitializer(this, appLifecycleScope, pushHandler))
        // The Zendesk chat starts only when chat is enabled.
        if (ChatVisitorSetup.chatEnabled) {
            ZendeskChatInit(this, analyticsTracker).invoke()
        }
        // Create the deep link SDK instance once (Branch's library is not served: stand-in)
        BranchStandIn.getAutoInstance(this)
        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID")
        OneSignal.User.addTag("device_id", DeviceInfo.getDeviceId(this))
        // A push is shown while the app is in the foreground only when its data carries
        // showInForeground = true.
        OneSignal.Notifications.addForegroundLifecycleListener(object : INotificationLifecycleListener {
            override fun onWillDisplay(event: INotificationWillDisplayEvent) {
            val additionalData = event.notification.additionalData
            if (additionalData == null || !additionalData.has("showInForeground") ||
                !additionalData.getBoolean("showInForeground")) {
                event.preventDefault()
            }
        } })
        // A tapped push opens the screen its data names.
        OneSignal.Notifications.addClickListener(object : INotificationClickListener {
            override fun onClick(event: INotificationClickEvent) {
            event.notification.additionalData?.let { data ->
                appLifecycleScope.launch { openScreen(this@RiderApplication, data) }
            }
        } })
        sessionManager.trackAppSession()
    }

    // Opens the screen named by the "screen" field of the notification data
    suspend fun openScreen(context: RiderApplication, data: JSONObject) {
        // Data without "screen" opens nothing.
        if (!data.has("screen")) return
        val screenRoute = data.getString("screen")
        context.pushHandler.openScreen(screenRoute)
    }

}
