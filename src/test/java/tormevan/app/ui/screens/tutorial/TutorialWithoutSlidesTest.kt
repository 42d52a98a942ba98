/*
 * Checks TutorialViewModel against RiderApiStandIn's server in three ways. A flow whose tutorial
 * was cleared ends loading with showNotAvailable set and no steps. A one-slide TAXI tutorial's
 * bottom button sends NavigateUpAction on the shared Navigator. A composed TutorialScreen swaps
 * the "tutorial.next" text for "tutorial.close" once the last SHARING slide is reported. Each test
 * resets and starts the server before calling tutorial(). Coroutines launched on Dispatchers.Main
 * keep the state collected and record navigation events, and each test cancels them at its end.
 */
package tormevan.app.ui.screens.tutorial

import account.DeleteAccountUseCase
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.tutorial.TutorialApi
import app.tutorial.TutorialRepository
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.theme2.AppTheme
import java.time.Duration
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.RiderApiStandIn
import subscription.StandInSession
import user.domain.UserRepository

/** A flow's tutorial: without slides it shows the not-available text; its last slide's button closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TutorialWithoutSlidesTest {

    /**
     * Stops the server after every test, since each test starts its own after calling reset.
     */
    @After
    fun stop() {
        RiderApiStandIn.stop()
    }

    /**
     * The same Navigator is handed to the logout use case and to ApiClientHolder, and is set as
     * the model's sessionRepository, so navigation from any of them arrives on the one events flow
     * the tests collect.
     */
    private val navigator = Navigator()

    /** The flow's tutorial, loaded from the stand-in, as the tutorial route builds it. */
    private fun tutorial(flow: String): TutorialViewModel {
        // The UserRepository's logout does nothing, so DeleteAccountUseCase can only act through
        // the navigator.
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        // The route argument is TutorialArgs as Moshi JSON, URI-encoded and stored under
        // argumentPlaceholder, the form a route carries it in.
        val json = Moshi.Builder().build().adapter(TutorialArgs::class.java).toJson(TutorialArgs(flow))
        val model = TutorialViewModel(
            object : LocalizationFlowProvider {
                override fun localizationFlow() = MutableStateFlow(Localization())
            },
            TutorialRepository(StandInSession.signedInRetrofit().create(TutorialApi::class.java), logout, Dispatchers.IO),
            ApiClientHolder(navigator), SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode(json))),
        )
        // sessionRepository is assigned after construction and before any collector starts.
        model.sessionRepository = navigator
        return model
    }

    @Test
    fun aTutorialWithoutSlidesShowsItIsNotAvailable() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        RiderApiStandIn.clearTutorial("TAXI")
        val model = tutorial("TAXI")
        // A subscriber on the main dispatcher keeps container.state collected while the test
        // waits, and it is cancelled at the end so it does not outlive the test.
        val job = CoroutineScope(Dispatchers.Main).launch { model.container.state.collect {} }
        // Only after loading ends are showNotAvailable and the steps read, since they are checked
        // as final values.
        StandInSession.awaitOnMain { !model.container.state.value.isLoading }
        val state = model.container.state.value
        assertTrue(state.showNotAvailable)
        assertTrue(state.tutorialSteps.isEmpty())
        assertFalse(state.showNextButton)
        job.cancel()
    }

    /** On the last slide the bottom button reads "close", and it closes the tutorial. */
    @Test
    fun theLastSlidesCloseButtonClosesTheTutorial() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        val model = tutorial("TAXI")
        val sent = mutableListOf<NavigationAction>()
        val jobs = listOf(
            CoroutineScope(Dispatchers.Main).launch { model.container.state.collect {} },
            CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } },
        )
        // With exactly one step, the first slide is already the last, so the next button is hidden
        // without any swipe.
        StandInSession.awaitOnMain { model.container.state.value.tutorialSteps.size == 1 }
        assertFalse(model.container.state.value.showNextButton)
        // On the last slide the bottom button navigates up instead of advancing.
        model.onBottomButtonClick()
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        assertEquals(listOf(NavigationAction.NavigateUpAction), sent)
        jobs.forEach { it.cancel() }
    }

    /** The tutorial screen's bottom button reads "next" until the last slide, where it reads "close". */
    @Test
    fun theLastSlidesButtonReadsClose() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        // Compose's dispatcher is resumed and the Choreographer paused with a 16 ms frame delay,
        // so frames come only as frames() advances the main looper's clock.
        StandInSession.resumeComposeDispatcher()
        val model = tutorial("SHARING")
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent { AppTheme.ThemeContent { TutorialScreen(model) } }
        // Matches the texts drawn in the activity; with an empty Localization the screen's texts
        // are looked up by their keys, such as "tutorial.next".
        fun shows(text: String) = StandInSession.texts(controller.get()).contains(text)
        // Each poll advances the looper by 50 ms so Compose can draw, and stops once until()
        // holds.
        fun frames(until: () -> Boolean) = StandInSession.awaitOnMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); until() }
        frames { shows("tutorial.next") }
        // The rider opens the parking tab and swipes to its last slide (the pager reports it).
        model.onTabSelected(1)
        frames { model.container.state.value.selectedTabIndex == 1 }
        // Runs the clock on by half a second after the tab switch, before the swipe is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // size - 1 is the last index: with three steps the pager would report 2.
        model.onCurrentTutorialStepIndex(model.container.state.value.tutorialSteps.size - 1)
        frames { !model.container.state.value.showNextButton && shows("tutorial.close") }
        assertFalse(shows("tutorial.next"))
        // Tearing the activity down ends its composition before the next test.
        controller.pause().stop().destroy()
    }
}

