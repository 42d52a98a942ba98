package subscription

import account.DeleteAccountUseCase
import androidx.lifecycle.SavedStateHandle
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import fetch.Fetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.RiderApiStandIn
import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel
import tormevan.app.ui.screens.subscriptions.faq.FaqViewModel
import user.domain.UserRepository

/**
 * Subscriptions of the rider's fleet against the API stand-in: the plans and their FAQ, a purchase
 * that stays unpaid until payments go through, and cancelling from the confirmation dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionJobsTest {

    private val localization = object : LocalizationFlowProvider {
        override fun localizationFlow() = MutableStateFlow(Localization())
    }
    /**
     * Shared by the account-deletion use case and the cancel dialog's view model; the cancel test
     * reads its events.
     */
    private val navigator = Navigator()
    private lateinit var repository: SubscriptionRepository

    @Before
    fun signIn() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        val loggedOut = object : UserRepository {
            override suspend fun logout() {}
        }
        repository = SubscriptionRepository(
            StandInSession.signedInRetrofit().create(SubscriptionApi::class.java),
            { 1 },
            MutableStateFlow(null),
            DeleteAccountUseCase(loggedOut, navigator),
            Dispatchers.IO,
        )
    }

    @After
    fun stopApi() {
        RiderApiStandIn.stop()
    }

    /**
     * With no error mapper a failed purchase escapes first() as an exception; on success the
     * refresh result is returned.
     */
    private fun purchase(id: Int) = runBlocking {
        Fetcher(PurchaseSubscriptionStep(repository, id), repository.scope, null, PurchaseSubscriptionRefresh(repository)).flow.first()
    }

    /**
     * The first emission of the subscriptions flow.
     */
    private fun plans() = runBlocking { repository.fetchSubscriptions(null).flow.first() }

    @Test
    fun plansAndTheirFaqAreListed() {
        val response = plans()
        assertTrue(response.subscriptions.isNotEmpty())
        assertTrue(response.isFaqAvailable)
        // A new rider starts with no active subscription.
        assertFalse(response.isActiveSubscriptionFlow)

        val faq = FaqViewModel(repository, localization)
        var state: FaqViewModel.FaqContentState = FaqViewModel.FaqContentState.Idle
        // The collector runs on the main looper, so awaitOnMain's idling is what lets it receive
        // states.
        CoroutineScope(Dispatchers.Main).launch { faq.sharedQuestions.collect { state = it } }
        StandInSession.awaitOnMain { state is FaqViewModel.FaqContentState.Success }
        assertEquals(2, (state as FaqViewModel.FaqContentState.Success).questions.size)
    }

    @Test
    fun unpaidPurchaseStaysInactiveAndAPaidOneIsActive() {
        val plan = plans().subscriptions.first()
        // Payments have not been told to succeed, so the purchase fails with ApiException and the
        // plans stay inactive.
        assertTrue(runCatching { purchase(plan.id) }.exceptionOrNull() is core.network.errors.ApiException)
        assertFalse(plans().isActiveSubscriptionFlow)

        RiderApiStandIn.setPaymentsSucceed(true)
        // Once payments succeed, the same plan's purchase returns status 1.
        assertEquals(1, purchase(plan.id).status)
        val active = plans()
        assertTrue(active.isActiveSubscriptionFlow)
        // With a subscription active, the list holds only the bought plan.
        assertEquals(listOf(plan.id), active.subscriptions.map { it.id })
    }

    @Test
    fun cancellingFromTheDialogEndsTheSubscription() {
        RiderApiStandIn.setPaymentsSucceed(true)
        val plan = plans().subscriptions.first()
        purchase(plan.id)

        // The dialog's argument is JSON naming the subscription to cancel.
        val model = CancelSubscriptionViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to "{\"subscriptionId\":${plan.id}}")),
            localization, navigator, ApiClientHolder(navigator), repository,
        )
        // The cancel request runs in the view model; its result arrives as a navigator event.
        model.onPositiveButtonClick()
        var event: NavigationAction? = null
        CoroutineScope(Dispatchers.Main).launch { event = navigator.events.first() }
        StandInSession.awaitOnMain { event != null }

        val pop = event as NavigationAction.PopBackStackUpToAction
        // The pop goes back to the dialog's route pattern and carries a result keyed
        // SubscriptionCanceledResult.
        assertEquals("cancelSubscriptionRoute/{argumentPlaceholder}", pop.route)
        assertEquals("SubscriptionCanceledResult", pop.result!!.key)
        assertFalse(plans().isActiveSubscriptionFlow)
    }
}
