/*
 * Drives PaymentRepository, built on a signed-in Retrofit client for RiderApiStandIn, through
 * wallet, payment-method, card-charge and corporate-account calls. It also checks the
 * corporate-account view models and their Compose dialogs on top of that repository. Each test
 * resets and starts the server in signIn and stops it in stopApi. View models and dialogs report
 * through the shared Navigator, whose events are collected on the main dispatcher. The tests then
 * pump StandInSession.awaitOnMain and Robolectric's main looper until the expected event or state
 * appears.
 */
package app.payment

import account.DeleteAccountUseCase
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.theme2.AppTheme
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import api.ApiClientHolder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.ui.corporateaccountdelete.OnPositiveButtonClickContinuation
import app.ui.corporateaccountdelete.DeleteResponseHandler
import core.ui.apierror.ApiErrorDialog
import core.ui.apierror.ApiErrorDialogRoute
import tormevan.core.ui.screens.apierror.ApiErrorViewModel
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import core.network.errors.ApiException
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.data.payment.DalleTecResponse
import tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel
import tormevan.app.ui.screens.corporateaccountdelete.DeleteCorporateAccountViewModel
import tormevan.app.ui.screens.dalletec.DalleTecViewModel
import user.domain.UserRepository

/**
 * Wallet, payment methods and corporate accounts through the app's PaymentRepository against the
 * API stand-in (payments declined unless a test lets them through).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentJobsTest {

    /**
     * Every view model in this class gets one default Localization, wrapped in a fresh
     * MutableStateFlow on each call.
     */
    private val localization = object : LocalizationFlowProvider {
        override fun localizationFlow() = MutableStateFlow(Localization())
    }
    private val navigator = Navigator()
    private lateinit var repository: PaymentRepository

    @Before
    fun signIn() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        // A UserRepository whose logout does nothing, needed only to build the
        // DeleteAccountUseCase the repository takes.
        val loggedOut = object : UserRepository {
            override suspend fun logout() {}
        }
        repository = PaymentRepository(
            StandInSession.signedInRetrofit().create(PaymentApi::class.java),
            DeleteAccountUseCase(loggedOut, navigator),
            Dispatchers.IO,
        )
    }

    @After
    fun stopApi() {
        RiderApiStandIn.stop()
    }

    /**
     * Runs block and returns what it threw as an ApiException. If block returns normally,
     * exceptionOrNull is null and the cast throws a NullPointerException; any other exception type
     * gives a ClassCastException, so either case fails the test.
     */
    private fun <T> fails(block: suspend () -> T): ApiException =
        runBlocking { runCatching { block() }.exceptionOrNull() as ApiException }

    @Test
    fun walletShowsBalanceAndTopUpOptions() = runBlocking {
        val wallet = repository.walletFetcher("SHARING")
        assertEquals(3, wallet.topUpOptions.size)
        // Index 1 is the second of the three options, and its amount must decode as 1000.
        assertEquals(1000L, wallet.topUpOptions[1].amount)
        assertTrue(wallet.balance.isNotEmpty())
    }

    @Test
    fun methodsAreListedSelectedAndDeleted() = runBlocking {
        val methods = repository.paymentMethodsFetcher("SHARING")
        val card = methods.paymentMethods.first { it.type == "CARD" }
        val balance = methods.paymentMethods.first { it.type == "BALANCE" }
        // Before any change, the card is the selected method.
        assertEquals(card.id, methods.selectedPaymentMethod!!.id)

        // Selecting answers with status 1 and deleting with status 0. Each call is checked right
        // away and then confirmed by fetching the list again.
        assertEquals(1, repository.setPaymentMethodAsSelected(balance.id!!, balance.id!!).status)
        assertEquals(balance.id, repository.paymentMethodsFetcher("SHARING").selectedPaymentMethod!!.id)

        assertEquals(0, repository.deletePaymentMethod(card.id!!, methods.customerId!!).status)
        assertEquals(listOf(balance.id), repository.paymentMethodsFetcher("SHARING").paymentMethods.map { it.id })
        // The balance can't pay a rental, so with the card gone that flow has no method at all.
        assertTrue(repository.paymentMethodsFetcher("RENTAL").paymentMethods.isEmpty())
    }

    @Test
    fun chargingASavedCardIsDeclinedUntilPaymentsGoThrough() {
        val card = runBlocking { repository.paymentMethodsFetcher("SHARING") }.paymentMethods.first { it.type == "CARD" }
        // Payments are declined at this point, so the charge throws, and the error body asks the
        // app to open the payment method screen.
        val declined = fails { repository.stripeCharge(card.id!!, 500) }
        assertTrue(declined.response.actionOpenPaymentMethod)

        // Charges succeed for the rest of this test; signIn calls reset before the next one.
        RiderApiStandIn.setPaymentsSucceed(true)
        assertTrue(runBlocking { repository.stripeCharge(card.id!!, 500) }.success)
    }

    @Test
    fun corporateAccountIsListedSavedAndDeleted() {
        // The saved account's id feeds the delete dialog below.
        val saved = runBlocking { repository.saveCorporateAccount(null, mapOf("vat_number" to "HR1"), "Acme", "billing@acme.example") }
        val list = DalleTecViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to "{\"controlFlow\":\"SHARING\"}")), localization, navigator, repository,
        )
        var accounts: DalleTecResponse? = null
        // Collection runs on the main dispatcher, so accounts is set only while awaitOnMain lets
        // the main thread run.
        CoroutineScope(Dispatchers.Main).launch { list.accountsState.collect { accounts = it } }
        StandInSession.awaitOnMain { accounts != null }
        assertEquals(listOf("Acme"), accounts!!.accounts.map { it.title })

        val delete = deleteDialog(saved.id!!)
        // Calls the dialog's positive-button continuation directly, with no UI, then fetches again
        // to see that the account is gone.
        runBlocking { OnPositiveButtonClickContinuation(delete) }
        assertTrue(runBlocking { repository.dalleTec("SHARING").flow.first() }.accounts.isEmpty())
    }

    @Test
    fun deletingAnAccountTheServerNoLongerHasShowsWhyAndEndsTheLoading() {
        StandInSession.resumeComposeDispatcher()
        val saved = runBlocking { repository.saveCorporateAccount(null, emptyMap(), "Acme", "billing@acme.example") }
        val delete = deleteDialog(saved.id!!)
        // Deleted elsewhere meanwhile: the stand-in refuses the second delete.
        runBlocking { repository.deleteCorporateAccount(saved.id!!) }
        val sent = mutableListOf<NavigationAction>()
        val events = CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
        // With the choreographer paused and a 16 ms frame delay, Compose frames advance only as
        // idleFor moves the main looper's clock.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme.ThemeContent { app.ui.corporateaccountdelete.Content(delete) } }
        // Depth-first search of the dialog's view tree for the first view that is a RootForTest,
        // which exposes the Compose semantics tree.
        fun root(v: View): RootForTest? =
            v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // Depth-first search of the semantics nodes for the first one whose Text includes exactly
        // "delete".
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "delete" } == true) n else n.children.firstNotNullOfOrNull(::find)
        var confirm: SemanticsNode? = null
        // Each try advances the main looper by 50 ms and then looks in the latest dialog. The loop
        // stops once the confirm node exists.
        StandInSession.awaitOnMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            confirm = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::root)?.semanticsOwner?.rootSemanticsNode?.let(::find)
            confirm != null
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The node's OnClick action is invoked directly instead of sending a touch event.
        confirm!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The dialog's own error step ends the loading; the API error dialog shows the server's reason.
        StandInSession.awaitOnMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); sent.isNotEmpty() && !delete.loading.value }
        // Routes carry their argument URI-encoded, so the route is decoded before looking for the
        // server's message with this account's id.
        assertTrue(Uri.decode((sent.single() as NavigationAction.NavigateToAction).route).contains("Unknown corporate account ${saved.id}"))
        // Stopping the collector, finishing the activity and idling the looper lets the
        // composition tear down before the next test.
        events.cancel()
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theAccountsListLoadsAgainWhenItComesBack() {
        // The list's state collects its accounts fetcher anew each time the list comes back on
        // screen (after its form or the payment method picker).
        val accounts = repository.dalleTec("SHARING")
        assertTrue(runBlocking { accounts.flow.first() }.accounts.isEmpty())
        runBlocking { repository.saveCorporateAccount(null, emptyMap(), "Acme", "billing@acme.example") }
        // refresh makes the same fetcher load again. first with a predicate skips any emission
        // still holding the old empty list.
        accounts.refresh()
        assertEquals(listOf("Acme"), runBlocking { accounts.flow.first { it.accounts.isNotEmpty() } }.accounts.map { it.title })
    }

    @Test
    fun theDeletedAccountsMessageHasAButtonThatClosesIt() {
        StandInSession.resumeComposeDispatcher()
        val saved = runBlocking { repository.saveCorporateAccount(null, emptyMap(), "Acme", "billing@acme.example") }
        val delete = deleteDialog(saved.id!!)
        // StandInSession.navControllerAt is given the accounts list's route, with its placeholder
        // argument, as the current destination.
        navigator.navController = StandInSession.navControllerAt("dalleTecRoute/{argumentPlaceholder}")
        val sent = mutableListOf<NavigationAction>()
        val events = CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
        // The handler is handed the continuation's result, as after the user confirms the
        // deletion.
        runBlocking { DeleteResponseHandler(delete, OnPositiveButtonClickContinuation(delete)) }
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        // The API error dialog the deletion opens, on its route's arguments.
        val route = (sent.removeAt(0) as NavigationAction.NavigateToAction).route
        // The dialog's argument is rebuilt by dropping the apiErrorRoute/ prefix from the route
        // and decoding what remains.
        val dialog = ApiErrorViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to Uri.decode(route.removePrefix("apiErrorRoute/")))), localization, navigator)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme.ThemeContent { ApiErrorDialog(dialog) } }
        var ok: SemanticsNode? = null
        StandInSession.awaitOnMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Looks for the node keyed alert.ok in the current dialog.
            ok = StandInSession.dialogNode("alert.ok")
            ok != null
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ok!!.config[SemanticsActions.OnClick].action!!.invoke()
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        // Pressing OK pops the back stack up to the API error dialog's own route, which closes it.
        assertEquals(ApiErrorDialogRoute.ROUTE, (sent.single() as NavigationAction.PopBackStackUpToAction).route)
        events.cancel()
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun corporateAccountWithAnEmptyEmailIsRefused() {
        val refused = fails { repository.saveCorporateAccount(null, emptyMap(), "Acme", "") }
        // Only that the message is non-empty is checked, not its text.
        assertTrue(refused.message!!.isNotEmpty())
    }

    /** The delete dialog's view model for the account [id], on its route's argument. */
    private fun deleteDialog(id: Int) = DeleteCorporateAccountViewModel(
        SavedStateHandle(mapOf("argumentPlaceholder" to "{\"corporateAccountId\":$id}")),
        localization, repository, navigator, ApiClientHolder(navigator),
    )

    /** The corporate account form for a new account of the sharing flow. */
    private fun newSharingAccountForm() = CorporateAccountViewModel(
        SavedStateHandle(mapOf("argumentPlaceholder" to "{\"controlFlow\":\"SHARING\"}")), localization, repository, navigator,
        ApiClientHolder(navigator),
    )

    @Test
    fun aNewAccountFilledInOnItsFormAndSavedIsListed() {
        // The form hands its result to the screen below it on the back stack.
        navigator.navController = NavHostController(RuntimeEnvironment.getApplication()).apply {
            // The ComposeNavigator is added before the graph is set, because the graph's
            // composable destination needs that navigator.
            setViewModelStore(ViewModelStore())
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "dalleTecRoute") { composable("dalleTecRoute") {} }
        }
        val sent = mutableListOf<NavigationAction>()
        val form = newSharingAccountForm()
        // These collectors keep the form's flows active on the main dispatcher; all of them are
        // cancelled at the end of the test.
        val jobs = listOf(
            CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } },
            CoroutineScope(Dispatchers.Main).launch { form.corporateAccountResponse.collect {} },
            CoroutineScope(Dispatchers.Main).launch { form.paymentMethod.collect {} },
        )
        // The fields are edited only after the form holds its loaded response.
        StandInSession.awaitOnMain { form.corporateAccountResponse.value != null }
        form.onInputFieldValueChange("name", "Acme")
        form.onInputFieldValueChange("email", "billing@acme.example")
        form.onInputFieldValueChange("vat_number", "HR1")
        // With name, e-mail and VAT number entered, the save button is enabled.
        assertTrue(form.isPaymentButtonEnabled.value)
        form.onSaveButtonClick()
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        // Even this successful save sends exactly one navigation, to a route starting with
        // apiErrorRoute, and a fresh fetch then lists the account.
        assertTrue((sent.single() as NavigationAction.NavigateToAction).route.startsWith("apiErrorRoute"))
        assertEquals(listOf("Acme"), runBlocking { repository.dalleTec("SHARING").flow.first() }.accounts.map { it.title })
        jobs.forEach { it.cancel() }
    }

    @Test
    fun aCorporateAccountTheServerRefusesShowsWhyAndEndsTheSaving() {
        val sent = mutableListOf<NavigationAction>()
        val form = newSharingAccountForm()
        val jobs = listOf(
            CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } },
            CoroutineScope(Dispatchers.Main).launch { form.corporateAccountResponse.collect {} },
        )
        StandInSession.awaitOnMain { form.corporateAccountResponse.value != null }
        form.onInputFieldValueChange("name", "Acme")
        // The form sends this e-mail as it is. The refusal comes back from the server as the
        // message checked below.
        form.onInputFieldValueChange("email", "billing at acme")
        form.onSaveButtonClick()
        // Waits for both the dialog's navigation and the end of saving.
        StandInSession.awaitOnMain { sent.isNotEmpty() && !form.isLoading.value }
        // The first commit's request step shows the server's refusal in the API error dialog.
        assertTrue(Uri.decode((sent.single() as NavigationAction.NavigateToAction).route).contains("The e-mail address is not valid"))
        assertTrue(runBlocking { repository.dalleTec("SHARING").flow.first() }.accounts.isEmpty())
        jobs.forEach { it.cancel() }
    }

    @Test
    fun newCorporateAccountFormNeedsItsEmailBeforeSaving() {
        val form = newSharingAccountForm()
        CoroutineScope(Dispatchers.Main).launch { form.corporateAccountResponse.collect {} }
        CoroutineScope(Dispatchers.Main).launch { form.paymentMethod.collect {} }
        // Waits until the payment method has loaded, so the button state below is computed with
        // it.
        StandInSession.awaitOnMain { form.paymentMethod.value != CorporateAccountViewModel.EMPTY_PAYMENT_METHOD }
        // The form's fields are keyed and ordered name, email, vat_number.
        assertEquals(listOf("name", "email", "vat_number"), form.fieldValues.keys.toList())

        // fieldValues is written directly, bypassing onInputFieldValueChange, so each change is
        // followed by an explicit updatePaymentButtonState.
        form.fieldValues["name"] = "Acme"
        form.updatePaymentButtonState(form.paymentMethod.value)
        // A name alone keeps the button disabled. Adding the e-mail enables it, while vat_number
        // stays unset.
        assertFalse(form.isPaymentButtonEnabled.value)

        form.fieldValues["email"] = "billing@acme.example"
        form.updatePaymentButtonState(form.paymentMethod.value)
        assertTrue(form.isPaymentButtonEnabled.value)
    }
}
