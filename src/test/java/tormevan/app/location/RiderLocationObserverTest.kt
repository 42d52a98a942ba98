/*
 * Builds a RiderLocationObserver on a CarSettings whose AppApi is a Retrofit client aimed at
 * RiderApiStandIn. Its context, dispatcher and fused location client are then replaced by field
 * assignment, so fixes come from LocationStandIn. Each test grants or denies fine location through
 * the Robolectric shadow application, calls onStart with an owner already STARTED, and delivers a
 * fix by hand. With permission, the test checks the request interval, the location and
 * availability flows and the isAppLoaded flag. Without it, no callback is registered and a
 * delivered fix changes nothing.
 */
package tormevan.app.location

import account.DeleteAccountUseCase
import android.Manifest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.navigation.Navigator
import app.network.AppApi
import app.network.CarSettings
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.LocationStandIn
import stubs.RiderApiStandIn
import user.domain.UserRepository

/**
 * The rider's location observer on the location stand-in: with permission it asks for updates,
 * a delivered fix becomes the current location and loads the app for that place from the API
 * stand-in; without permission nothing is asked for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RiderLocationObserverTest {
    private val device = LocationStandIn()
    private lateinit var observer: RiderLocationObserver

    /**
     * A hand-made LifecycleOwner. createUnsafe skips the main-thread check, so setUp can move the
     * registry straight to STARTED.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun setUp() {
        RiderApiStandIn.start(0)
        val context = RuntimeEnvironment.getApplication()
        val api = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build().create(AppApi::class.java)
        // The repository's logout does nothing, which is all DeleteAccountUseCase needs here.
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, Navigator())
        observer = RiderLocationObserver(CarSettings(context, api, logout, Dispatchers.IO))
        observer.context = context
        observer.dispatcher = Dispatchers.IO
        // lazyOf wraps a client that is already built, so the observer gets the LocationStandIn
        // client the first time it reads the field.
        observer.fusedClient = lazyOf(device.client())
        owner.registry.currentState = Lifecycle.State.STARTED
    }

    @After
    fun stopApi() {
        RiderApiStandIn.stop()
    }

    @Test
    fun deliveredFixBecomesTheLocationAndLoadsTheApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        observer.onStart(owner)
        // Runs the main looper's queued work so the location request is registered before
        // lastRequest() is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1000L, device.lastRequest().intervalMillis)

        device.deliver(52.52, 13.40)
        assertEquals(52.52, observer.locationFlow.value!!.latitude, 1e-9)
        assertEquals(true, observer.locationAvailableFlow.value)
        // Loading the app goes through the API on Dispatchers.IO, so the test polls every 50 ms
        // for up to 10 s. If the deadline passes first, the assertion after the loop fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (!observer.isAppLoaded && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(observer.isAppLoaded)
    }

    @Test
    fun withoutPermissionNoUpdatesAreAskedFor() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        observer.onStart(owner)
        // A count of zero means no update request was made, so the fix delivered next reaches no
        // listener.
        assertEquals(0, device.callbackCount())
        device.deliver(52.52, 13.40)
        assertNull(observer.locationFlow.value)
        assertFalse(observer.isAppLoaded)
    }
}
