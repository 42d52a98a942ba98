package tormevan.app

import android.app.Application
import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import stubs.CameraFrameStandIn
import stubs.IntercomStandIn
import stubs.LocationStandIn
import stubs.MapStandIn
import stubs.StripeStandIn

/**
 * The host parts that need a device, Play services, the Play Store or their maker's servers (the map
 * renderer, the camera, the device's location, Play's in-app review, Stripe's sheets and Google Pay, Intercom's messenger): a device's own, unless the start sets the system property
 * `rider.host.standins` to true (the app run under Robolectric), where the stand-ins in stubs/ take
 * their place. The setting is read here alone; each host part chooses through this object.
 */
object HostParts {
    val standIns: Boolean get() = System.getProperty("rider.host.standins").toBoolean()

    /** Play's in-app review: the review library's own fake here (no Play Store), the Play Store's otherwise. */
    fun reviewManager(context: Context): ReviewManager =
        if (standIns) FakeReviewManager(context) else ReviewManagerFactory.create(context)

    /** The camera the screens bind through CameraX: the device's (Camera2), or the stand-in's back camera. */
    fun camera(context: Context): CameraXConfig =
        if (standIns) CameraFrameStandIn.cameraXConfig(context) else Camera2Config.defaultConfig()

    /**
     * The device's location: Play services' fused provider and its location settings check, or here
     * the one stand-in, whose position the system property `rider.location` ("lat,lon") gives.
     */
    fun fusedLocation(context: Context): FusedLocationProviderClient =
        if (standIns) locationStandIn.client() else LocationServices.getFusedLocationProviderClient(context)

    fun locationSettings(context: Context): SettingsClient =
        if (standIns) locationStandIn.settingsClient() else LocationServices.getSettingsClient(context)
    private val locationStandIn by lazy { LocationStandIn() }

    /** The map renderer and camera every map of the app draws through: Google's map (null), or here the one map stand-in. */
    val map: MapStandIn? get() = if (standIns) mapStandIn else null
    private val mapStandIn by lazy { MapStandIn() }

    /** Stripe's sheets and Google Pay (Stripe's servers, Play services): Stripe's SDK (null), or here the stand-in. */
    val stripe: StripeStandIn? get() = if (standIns) StripeStandIn else null

    /**
     * Intercom as the app's calls (app/chat) reach it, by the SDK's names: the SDK's client, or here
     * the stand-in's (Intercom's client needs its servers and an app's keys), which needs no keys.
     * Chosen once, when the app first asks for Intercom, as SafeInvoker reads Intercom's keys once.
     */
    object Intercom {
        private val client: IntercomClient by lazy { if (standIns) IntercomStandIn.Intercom.client() else SdkClient }

        fun initialize(application: Application, apiKey: String, appId: String) = client.initialize(application, apiKey, appId)

        fun client(): IntercomClient = client
    }

    /** The calls the app makes of Intercom's client. */
    interface IntercomClient {
        fun initialize(application: Application, apiKey: String, appId: String)
        fun loginIdentifiedUser(registration: Registration)
        fun loginUnidentifiedUser()
        fun logout()
        fun updateUser(userAttributes: UserAttributes)
        fun handlePushMessage()
        fun displayMessenger()
        fun setBottomPadding(bottomPadding: Int)
    }

    /** Intercom's SDK: its client is the one its initialize made. */
    private object SdkClient : IntercomClient {
        private val sdk get() = io.intercom.android.sdk.Intercom.client()
        override fun initialize(application: Application, apiKey: String, appId: String) = io.intercom.android.sdk.Intercom.initialize(application, apiKey, appId)
        override fun loginIdentifiedUser(registration: Registration) = sdk.loginIdentifiedUser(registration)
        override fun loginUnidentifiedUser() = sdk.loginUnidentifiedUser()
        override fun logout() = sdk.logout()
        override fun updateUser(userAttributes: UserAttributes) = sdk.updateUser(userAttributes)
        override fun handlePushMessage() = sdk.handlePushMessage()
        override fun displayMessenger() = sdk.displayMessenger()
        override fun setBottomPadding(bottomPadding: Int) = sdk.setBottomPadding(bottomPadding)
    }
}
