package subscription

import account.DeleteAccountUseCase
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import app.theme.AtomScaffold
import app.theme2.AnimatedBrandColors
import androidx.lifecycle.SavedStateHandle
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import android.net.Uri
import base.ApiCache
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import stubs.RiderApiStandIn
import tormevan.app.data.subscription.SubscriptionsResponse
import tormevan.app.ui.screens.subscriptions.SubscriptionViewModel
import unnamed.SubscriptionContent
import user.domain.UserRepository

/**
 * The subscriptions screen's view model against the API stand-in: it lists the plans of the
 * fleet's area with the first one selected, and buying it (paid) shows the success dialog and then
 * the plan as active.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionScreenJobsTest {

    private val navigator = Navigator()
    private val jobs = mutableListOf<Job>()
    private lateinit var model: SubscriptionViewModel

    @Before
    fun openScreen() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        val loggedOut = object : UserRepository {
            override suspend fun logout() {}
        }
        val repository = SubscriptionRepository(
            StandInSession.signedInRetrofit().create(SubscriptionApi::class.java),
            { 1 },
            MutableStateFlow(null),
            DeleteAccountUseCase(loggedOut, navigator),
            Dispatchers.IO,
        )
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        // An empty JSON object as the screen's argument; ApiCache gets the Robolectric application
        // and a plain OkHttpClient.
        model = SubscriptionViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to "{}")), localization, repository,
            ApiClientHolder(navigator), ApiCache(RuntimeEnvironment.getApplication(), OkHttpClient()),
        )
        // Set after construction and before anything collects the state.
        model.sessionRepository = navigator
        // The screen collects the state; the first collector loads the plans.
        jobs += CoroutineScope(Dispatchers.Main).launch { model.observeState().collect {} }
        // Setup returns only after the first load has finished, so every test starts with a
        // response in place.
        StandInSession.awaitOnMain { !model.observeState().value.isLoading }
    }

    @After
    fun stop() {
        jobs.forEach { it.cancel() }
        RiderApiStandIn.stop()
    }

    @Test
    fun plansAreListedAndAPaidOneShowsAsActive() {
        val plans = model.response.value!!
        assertFalse(plans.isActiveSubscriptionFlow)
        // The selected area starts as the one the response marks as selected.
        assertEquals(plans.selectedAreaId, model.selectedSubAccount.value)
        val plan = model.observeState().value.selectedSubscription!!
        assertEquals(plans.subscriptions.first(), plan)

        RiderApiStandIn.setPaymentsSucceed(true)
        // The purchase runs on a main-dispatcher scope; the success dialog flag comes first, then
        // the refreshed response shows the plan as active, then the button's loading ends.
        model.onSubscribeClick(CoroutineScope(Dispatchers.Main))
        StandInSession.awaitOnMain { model.observeState().value.showPurchaseSuccessDialog }
        StandInSession.awaitOnMain { model.response.value!!.isActiveSubscriptionFlow }
        assertEquals(listOf(plan.id), model.response.value!!.subscriptions.map { it.id })
        StandInSession.awaitOnMain { !model.observeState().value.isPurchaseButtonLoading }
    }

    /** A declined purchase shows why and ends the button's loading, so the rider can try again; the plan stays inactive. */
    @Test
    fun anUnpaidPurchaseShowsWhyAndLeavesThePlanInactive() {
        val sent = mutableListOf<NavigationAction>()
        jobs += CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
        model.onSubscribeClick(CoroutineScope(Dispatchers.Main))
        StandInSession.awaitOnMain { sent.isNotEmpty() && !model.observeState().value.isPurchaseButtonLoading }
        // single() requires exactly one event; the decline message travels URI-encoded inside the
        // route, so it is decoded before matching.
        assertTrue(Uri.decode((sent.single() as NavigationAction.NavigateToAction).route).contains("The payment was declined"))
        assertFalse(model.observeState().value.showPurchaseSuccessDialog)
        assertFalse(model.response.value!!.isActiveSubscriptionFlow)
    }

    @Test
    fun choosingAnAreaKeepsItForTheNextVisit() {
        // The last area of the loaded response.
        val area = model.response.value!!.areas.last().id
        // The selected area changes at once, before the area's plans arrive.
        model.onAreaClick(area)
        assertEquals(area, model.selectedSubAccount.value)
        // The response switches to the chosen area once its plans have loaded.
        StandInSession.awaitOnMain { model.response.value!!.selectedAreaId == area && !model.observeState().value.isSubscriptionsForAreaLoading }
        // The choice is saved to the profile store on its own coroutine.
        StandInSession.awaitOnMain { runBlocking { model.accountRepository.observeProfile().first().subAccountId } == area }
    }

    @Test
    fun theScreenShowsThePlansOfTheArea() {
        // The state as it stands after setup, rendered with the current response.
        val state = model.observeState().value
        val texts = shownTexts(state)
        // The selected plan heads the list, under the area it belongs to.
        assertTrue(texts.toString(), texts.contains(state.selectedSubscription!!.title))
        assertTrue(texts.toString(), texts.contains("City centre"))
    }

    /** While the plans of a newly chosen area load, the previous area's plan offers no purchase button. */
    @Test
    fun noPlanCanBeBoughtWhileTheChosenAreasPlansLoad() {
        // The plan selected before switching areas, captured for comparison.
        val plan = model.observeState().value.selectedSubscription!!
        val response = model.response.value
        val states = mutableListOf<SubscriptionViewModel.SubscriptionViewState>()
        // Every state emitted is recorded, so the short-lived loading state can still be found
        // afterwards.
        jobs += CoroutineScope(Dispatchers.Main).launch { model.observeState().collect { states += it } }
        model.onAreaClick(response!!.areas.last().id)
        StandInSession.awaitOnMain { states.any { it.isSubscriptionsForAreaLoading } }
        // The first loading state still carries the previous area's plan as selected.
        val state = states.first { it.isSubscriptionsForAreaLoading }
        assertEquals(plan, state.selectedSubscription)
        // Renders that state with the previous response, so only the loading flag keeps the plan's
        // title off the screen.
        val texts = shownTexts(state, response)
        assertTrue(texts.toString(), texts.none { it.contains(plan.title) })
    }

    /**
     * By default it renders with the view model's current response.
     */
    private fun shownTexts(state: SubscriptionViewModel.SubscriptionViewState, response: SubscriptionsResponse? = model.response.value): List<String> {
        // Frames come only as the test's clock advances: the spinner's endless animation never lets
        // a self-advancing frame clock rest.
        ShadowChoreographer.setPaused(true)
        // While the choreographer is paused, each frame comes after 16 ms of looper time.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // The fresh composition needs Compose's dispatcher able to post again.
        StandInSession.resumeComposeDispatcher()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val brand = AnimatedBrandColors(
            Color(0xFF21C378), Color.White, Color(0xFF333333), Color(0xFF212121), Color(0xFF21C378),
            Color.White, Color(0xFF343635), Color.White, Color(0xFF21C378),
        )
        // The area is read once, before composing, and passed to the content as a fixed value.
        val area = model.selectedSubAccount.value
        activity.setContent {
            AtomScaffold(colors = brand) {
                // Every callback is a no-op; only what the content shows for this state is
                // checked.
                SubscriptionContent(
                    Localization(), {}, state.isLoading, state.isSubscriptionsForAreaLoading, response,
                    state.selectedSubscription, {}, {}, {}, state.isPurchaseButtonLoading, state.localizationKeysFromBackend,
                    area, {}, {}, {}, {},
                )
            }
        }
        // 200 ms of looper time lets several frames compose and lay out the content.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val texts = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::collect)
        }
        // Finds the compose root the same way StandInSession's private composeRoot does.
        fun root(view: View): RootForTest? =
            view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // Walks the unmerged tree, so each text is collected from its own node; the !! fails if no
        // compose window was attached.
        collect(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        // The spinner's composition is disposed, so no later test's frames run its animation.
        controller.destroy()
        return texts
    }
}
