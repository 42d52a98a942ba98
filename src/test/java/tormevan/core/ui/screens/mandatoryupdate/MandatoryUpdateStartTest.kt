/*
 * Starts SecondActivity while RiderApiStandIn demands a minimum app version of 99.0. Each test
 * watches the app's Navigator, reached through RiderApplication's generated AppComponent, for a
 * route starting with mandatoryUpdateRoute/. The first test creates RiderAppViewModel directly on
 * a created activity and collects NavigateToAction routes. The second stores a signed-in token,
 * loads the settings, resumes a visible activity and reads the NavController's back stack until
 * the update dialog sits over home. Both poll by idling the main looper and fail after twenty
 * seconds.
 */
package tormevan.core.ui.screens.mandatoryupdate

import subscription.GraphStandInTest
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import app.navigation.NavigationAction
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import subscription.StandInSession
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.RiderApiStandIn
import tormevan.app.RiderApplication
import tormevan.app.features.SecondActivity
import tormevan.app.ui.RiderAppViewModel

/** The start of an app older than the rider API accepts: the app's view model opens the mandatory update dialog. */
@RunWith(RobolectricTestRunner::class)
class MandatoryUpdateStartTest : GraphStandInTest() {

    @Test
    fun anOutdatedAppOpensTheMandatoryUpdateDialog() {
        // 99.0 is above the app's own version, so this start counts as outdated.
        RiderApiStandIn.setMinimumAppVersion("99.0")
        val activity = Robolectric.buildActivity(SecondActivity::class.java).create().get()
        val navigator = ((activity.application as RiderApplication).generatedComponent() as AppComponent).navigator.get()
        val routes = mutableListOf<String>()
        val job = CoroutineScope(Dispatchers.Main).launch {
            navigator.events.collect { if (it is NavigationAction.NavigateToAction) routes += it.route }
        }
        // The route collector is already running when the view model is created through the
        // activity's ViewModelProvider.
        ViewModelProvider(activity)[RiderAppViewModel::class.java]
        val end = System.currentTimeMillis() + 20_000
        // Polls every 16 ms of looper time; check() ends the test with the routes seen so far once
        // twenty seconds pass.
        while (routes.none { it.startsWith("mandatoryUpdateRoute/") }) {
            check(System.currentTimeMillis() < end) { "timed out: $routes" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        job.cancel()
    }

    /** A signed-in rider's start: home takes the splash's place, and the dialog stays over home. */
    @Test
    fun aSignedInRiderKeepsTheDialogOverHome() {
        RiderApiStandIn.setMinimumAppVersion("99.0")
        val component = (RuntimeEnvironment.getApplication() as RiderApplication).generatedComponent() as AppComponent
        // Storing StandInSession's token before the activity starts makes this a signed-in rider's
        // start.
        runBlocking { component.preferencesRepository.get().setAccessToken(StandInSession.signedInToken()) }
        // The settings come before the rider, as seen.
        val settings = component.configRepository.get().getSettingsState()
        // The settings are collected and awaited before the activity is built, and the collector
        // is cancelled at the end.
        val loading = CoroutineScope(Dispatchers.Main).launch { settings.collect {} }
        runUntil { settings.value != null }
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        StandInSession.resumeComposeDispatcher()
        val controller = Robolectric.buildActivity(SecondActivity::class.java).create().start().postCreate(null).resume().visible()
        val navigator = component.navigator.get()
        // The app's navigation host hands the navigator its controller once composed.
        fun stack() = runCatching { navigator.navController.currentBackStack.value.mapNotNull { it.destination.route } }.getOrDefault(emptyList())
        // Both must hold: homeRoute somewhere in the stack, and the update route on top.
        runUntil { "homeRoute" in stack() && stack().last().startsWith("mandatoryUpdateRoute/") }
        loading.cancel()
        // Home's endless animations end with its activity.
        controller.pause().stop().destroy()
    }
}

