package tormevan.app

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import stubs.CameraFrameStandIn
import stubs.MapStandIn
import stubs.StripeStandIn

/**
 * The host parts that need a device, Play services or the Play Store (the map renderer, the camera,
 * Play's in-app review, Stripe's sheets and Google Pay): a device's own, unless the start sets the system property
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

    /** The map renderer and camera every map of the app draws through: Google's map (null), or here the one map stand-in. */
    val map: MapStandIn? get() = if (standIns) mapStandIn else null
    private val mapStandIn by lazy { MapStandIn() }

    /** Stripe's sheets and Google Pay (Stripe's servers, Play services): Stripe's SDK (null), or here the stand-in. */
    val stripe: StripeStandIn? get() = if (standIns) StripeStandIn else null
}
