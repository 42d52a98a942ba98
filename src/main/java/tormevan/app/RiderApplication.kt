package tormevan.app

import analytics.Analytics
import android.text.TextUtils
import android.util.Log
import androidx.camera.camera2.Camera2Config
import androidx.camera.lifecycle.c_2
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.q0_2
import app.chat.ChatVisitorSetup
import app.chat.IntercomInitializer
import app.chat.SafeInvoker
import app.chat.ZendeskChatInit
import app.di.BaseRiderApplication
import app.gesture.DeviceInfo
import app.network.LocalizationFetcher
import androidx.camera.core.CameraXConfig
import com.google.gson.internal.b_2
import com.google.gson.internal.g_2
import com.onesignal.q4_2
import deeplink.LinkConfig
import deeplink.LinkLog
import deeplink.LinkSdk
import javax.inject.Inject
import org.json.JSONObject
import tormevan.core.OpenAppObserver
import screens.Clock
import unnamed.AppLifecycleCallbacks

class RiderApplication : BaseRiderApplication(), CameraXConfig.Provider {

    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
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
        // Register the app-open observer with the process lifecycle
        q0_2.i.f.a(observer)
        // This scope follows the process lifecycle and is shared by the chat setup and the push
        // setup below.
        val appLifecycleScope: LifecycleCoroutineScopeImpl = b_2.k(q0_2.i)
        SafeInvoker.run(IntercomInitializer(this, appLifecycleScope, pushHandler))
        // The Zendesk chat starts only when chat is enabled.
        if (ChatVisitorSetup.chatEnabled) {
            ZendeskChatInit(this, analyticsTracker).invoke()
        }
        // Create the deep link SDK instance once
        synchronized(LinkSdk::class.java) {
            // The check runs under the class lock, so a second onCreate never builds a second
            // instance.
            if (LinkSdk.instance == null) {
                if (LinkConfig.isLoggingEnabled(this)) {
                    val message = LinkSdk.startupMessage
                    if (!TextUtils.isEmpty(message)) {
                        Log.i("BranchSDK", message)
                    }
                    LinkLog.enabled = true
                }
                val deferInit = LinkConfig.isDeferInitForPluginRuntime(this)
                LinkLog.debug("deferInitForPluginRuntime $deferInit")
                LinkSdk.deferInitForPluginRuntime = deferInit
                // pluginRuntimeDeferred is only ever set to true here; a false value leaves it
                // unchanged.
                if (deferInit) {
                    LinkSdk.pluginRuntimeDeferred = deferInit
                }
                // The config flag is read before the instance is created.
                LinkConfig.configFlag = LinkConfig.readConfigFlag(this)
                LinkSdk.instance = LinkSdk.create(this, LinkConfig.readKey(this))
                g_2.k(LinkSdk.instance, this)
            }
        }
        q4_2.B(this)
        q4_2.T("YOUR_ONESIGNAL_APP_ID")
        q4_2.R("device_id", DeviceInfo.getDeviceId(this))
        q4_2.l = AppLifecycleCallbacks()
        q4_2.m = c_2(4, appLifecycleScope, this)
        // q4_2.j() runs only when q4_2.n is set.
        if (q4_2.n) {
            q4_2.j()
        }
        sessionManager.trackAppSession()
    }

    // Opens the screen named by the "screen" field of the notification data
    suspend fun openScreen(context: RiderApplication, data: JSONObject) {
        // getString throws a JSONException when "screen" is missing, so nothing is opened.
        val screenRoute = data.getString("screen")
        context.pushHandler.openScreen(screenRoute)
    }

}
