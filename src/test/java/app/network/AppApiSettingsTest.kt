/*
 * Starts RiderApiStandIn and points a Retrofit AppApi with a plain Moshi converter at its base
 * URL. It checks that the settings call decodes into the fields RiderSettings exposes, and that
 * the open-app call accepts the device id DeviceInfo returns. The server is started inside the
 * test before baseUrl() is read, and the @After hook stops it; JUnit runs that hook even when an
 * assertion fails.
 */
package app.network

import app.gesture.DeviceInfo
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.RiderApiStandIn

/**
 * The app's settings and open-app calls through AppApi against the API stand-in: every colour
 * and limit the screens read arrives under the key RiderSettings reads, and the device id the
 * calls send is accepted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppApiSettingsTest {

    @After
    fun stopApi() {
        RiderApiStandIn.stop()
    }

    @Test
    fun settingsAndOpenAppReadIntoTheModels() = runBlocking {
        RiderApiStandIn.start(0)
        val api = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build().create(AppApi::class.java)

        val settings = api.fetchRiderSettings("ANDROID", "15", "6.73")
        // The colours are compared as raw hex strings, so decoding must pass them through
        // unchanged.
        assertEquals("#D3D7E0", settings.brandColor9)
        assertEquals("#FFFFFF", settings.themeColor18)
        assertFalse(settings.appDisabled)
        assertEquals(15, settings.timeFrameMinutes)
        assertTrue(settings.locationRequiredToEndRide && settings.isTermsCheckboxEnabled)

        val context = RuntimeEnvironment.getApplication()
        val deviceId = DeviceInfo.getDeviceId(context)
        // A second call on the same context must return the same id, or the id sent to openApp
        // would not be stable.
        assertEquals(deviceId, DeviceInfo.getDeviceId(context))
        assertFalse(api.openApp("6.73", deviceId, "ANDROID", "15").updateRequired)
    }
}
