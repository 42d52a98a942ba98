/*
 * Exercises WalletViewModel, PaymentMethodViewModel and the web payment, add-card and card-added
 * dialogs together. Each is wired by hand from the app's repositories over a signed-in Retrofit
 * client to RiderApiStandIn. One Navigator carries every navigation event into sent, and a
 * NavHostController holding homeRoute backs it, so results have a back stack entry to land on.
 * Tests drive one view model, wait on the main looper for its action, and rebuild the next
 * screen's view model from that route's decoded argument, chaining wallet, page, result and
 * wallet. Payments are declined unless a test calls setPaymentsSucceed(true).
 */
package wallet

import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardViewModel

import account.DeleteAccountUseCase
import analytics.Analytics
import android.net.Uri
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import app.theme.AtomScaffold
import app.theme2.AnimatedBrandColors
import java.time.Duration
import org.robolectric.Robolectric
import tormevan.app.ui.screens.webpayment.WebPaymentScreen
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import app.language.actions.LanguageActionParams
import app.language.actions.LanguageSelectionHandler
import app.language.actions.StripeKeyService
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.navigation.ToastManager
import app.payment.PaymentApi
import app.payment.PaymentRepository
import app.payment.custom.CustomPaymentRepository
import app.ui.addpaymentcard.AddPaymentCardResult
import app.ui.paymentcardadded.SerializableSingleton
import app.promocode.AddPromoCodeDestinations
import tormevan.app.ui.screens.wallet.WalletPromoAddCardResultTask
import tormevan.app.ui.screens.paymentcardadded.PaymentCardAddedViewModel
import app.stripe.StripeManager
import app.usecases.StripeBancontactDependencies
import app.usecases.StripeIdealDependencies
import app.usecases.WebPaymentNavigator
import arguments.decodeArgument
import com.onesignal.OneSignal
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import android.os.Looper
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import retrofit2.Retrofit
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.data.vehicle.SelectedPaymentMethod
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs
import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel
import tormevan.app.ui.screens.paymentmethod.PaymentMethodsState
import tormevan.app.ui.screens.wallet.WalletViewModel
import tormevan.app.ui.screens.webpayment.WebPaymentArgs
import tormevan.app.ui.screens.webpayment.WebPaymentViewModel
import user.domain.UserRepository
import user.repository.UserRepositoryImpl
import user.repository.UserService

/**
 * The wallet, its top-up through the provider's web payment page and the choice of a payment
 * method, through their view models and the app's repositories against the API stand-in
 * (payments declined unless a test lets them through).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletJobsTest {

    /**
     * Shared by every repository and view model built here, so all navigation reaches the one
     * collector.
     */
    private val navigator = Navigator()
    /**
     * Actions in the order sent. Tests index into it and wait on its size, so any extra action
     * shifts every later index.
     */
    private val sent = mutableListOf<NavigationAction>()
    /**
     * The collector started in signIn and cancelled in stop.
     */
    private var job: Job? = null
    private val localization = object : LocalizationFlowProvider {
        override fun localizationFlow() = MutableStateFlow(Localization())
    }
    /**
     * Assigned in signIn only after the server has started.
     */
    private lateinit var retrofit: Retrofit
    private lateinit var payments: PaymentRepository
    private lateinit var apiClientHolder: ApiClientHolder

    @Before
    fun signIn() {
        // Resets before starting the server; the Retrofit client and the repositories built on it
        // are created afterwards.
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        retrofit = StandInSession.signedInRetrofit()
        payments = PaymentRepository(retrofit.create(PaymentApi::class.java), logout(), Dispatchers.IO)
        apiClientHolder = ApiClientHolder(navigator)
        // Home is on the back stack, so results set for "homeRoute" have somewhere to go.
        val owner = object : LifecycleOwner {
            // createUnsafe skips LifecycleRegistry's main-thread check, and the owner is RESUMED
            // from the start.
            val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        // Setting a graph whose startDestination is homeRoute puts home on the back stack.
        // paymentMethodRoute is declared so one test can navigate to it and receive a result
        // there.
        navigator.navController = NavHostController(RuntimeEnvironment.getApplication()).apply {
            setLifecycleOwner(owner)
            setViewModelStore(ViewModelStore())
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "homeRoute") {
                composable("homeRoute") {}
                composable("paymentMethodRoute/{argumentPlaceholder}") {}
            }
        }
        // Collects on the main dispatcher, so sent grows only while the main looper is run.
        job = CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
    }

    @After
    fun stop() {
        // The view models' last state writes send their apply notification before the test ends (a
        // dropped one stalls Compose's UI dispatcher for later screen tests).
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelled only after the idle above.
        job?.cancel()
        RiderApiStandIn.stop()
    }

    /**
     * A logout use case whose repository does nothing, built anew for each repository that takes
     * one.
     */
    private fun logout() = DeleteAccountUseCase(object : UserRepository {
        override suspend fun logout() {}
    }, navigator)

    /**
     * Each call gets its own temp DataStore, so user repositories built by separate calls share no
     * stored state.
     */
    private fun users(): UserRepositoryImpl {
        val dir = Files.createTempDirectory("prefs").toFile()
        val preferences = AppPreferencesRepository().apply {
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        return UserRepositoryImpl(
            RuntimeEnvironment.getApplication(), retrofit.create(UserService::class.java),
            preferences, Analytics.getInstance(), Moshi.Builder().build(), navigator, Dispatchers.IO,
        )
    }

    private fun stripe() = StripeManager(
        LanguageSelectionHandler(LanguageActionParams(retrofit.create(StripeKeyService::class.java), logout(), Dispatchers.IO), Dispatchers.IO),
        ApiClientHolder(navigator), payments,
    )

    /**
     * Uses app.payment.custom.PaymentApi, a different interface from the app.payment.PaymentApi
     * behind payments.
     */
    private fun webPages() = CustomPaymentRepository(retrofit.create(app.payment.custom.PaymentApi::class.java), logout(), Dispatchers.IO)

    /** The wallet of the sharing flow, built as the view model factory builds it. */
    private fun wallet(flow: String = "SHARING"): WalletViewModel = WalletViewModel(
        SavedStateHandle(mapOf("argumentPlaceholder" to "{\"controlFlow\":\"$flow\"}")), localization, payments,
        webPages(), apiClientHolder, users(), stripe(), WebPaymentNavigator(navigator, ToastManager()),
    ).also { it.sessionRepository = navigator }

    /**
     * Waits until both the wallet and its payment methods are non-null, since tests read both with
     * !!.
     */
    private fun loaded(model: WalletViewModel): WalletViewModel {
        StandInSession.awaitOnMain { model.walletState.value != null && model.paymentMethods.value != null }
        return model
    }

    @Test
    fun walletShowsBalanceTopUpOptionsAndCards() {
        val model = loaded(wallet())
        val wallet = model.walletState.value!!
        // The balance is compared with a second walletFetcher call to the server rather than a
        // fixed number.
        assertEquals(runBlocking { payments.walletFetcher("SHARING") }.balance, wallet.balance)
        // Three top-up amounts, in this order.
        assertEquals(listOf(500L, 1000L, 2000L), wallet.topUpOptions.map { it.amount })
        val methods = model.paymentMethods.value!!
        assertTrue(methods.paymentMethods.any { it.type == "CARD" })
        // With a card present, the first card is the selected method.
        assertEquals(methods.paymentMethods.first { it.type == "CARD" }.id, methods.selectedPaymentMethod!!.id)
    }

    @Test
    fun topUpOpensTheWebPaymentWhoseSuccessReturnsToTheWallet() {
        RiderApiStandIn.setPaymentsSucceed(true)
        val model = loaded(wallet())
        model.onAddCreditClick()
        // After onAddCreditClick the selected option is index 1, the middle amount: 1000 of 500,
        // 1000 and 2000.
        assertEquals(1, model.selectedTopUpOption)
        model.onTopUpClick()
        StandInSession.awaitOnMain { sent.isNotEmpty() }

        val open = sent.single() as NavigationAction.NavigateToAction
        assertTrue(open.route.startsWith("webPaymentRoute/"))
        // The model records TopUp as where the rider went, and onWebPaymentSuccess resets it to
        // None below.
        assertEquals(WalletViewModel.Destination.TopUp, model.destination)
        // Navigation hands the screen its argument decoded once, as the route carries it.
        val argument = Uri.decode(open.route.removePrefix("webPaymentRoute/"))
        val page = WebPaymentViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to argument)), localization)
            .also { it.sessionRepository = navigator }
        assertEquals(WebPaymentArgs("https://payments.service.example/pay/stripe/pay_1", "STRIPE"), page.arguments)

        // The page pops its own route with WebPaymentSuccessNavigationResult; the test then calls
        // the wallet's onWebPaymentSuccess itself.
        page.navigateBackOnSuccess()
        StandInSession.awaitOnMain { sent.size == 2 }
        val back = sent[1] as NavigationAction.PopBackStackUpToAction
        assertEquals("webPaymentRoute/{argumentPlaceholder}", back.route)
        assertEquals("WebPaymentSuccessNavigationResult", back.result!!.key)
        model.onWebPaymentSuccess()
        assertEquals(WalletViewModel.Destination.None, model.destination)
    }

    @Test
    fun aPaymentPageThatReportsAnErrorShowsItAndLeavesWithoutSuccess() {
        RiderApiStandIn.setPaymentsSucceed(true)
        val model = loaded(wallet())
        model.onAddCreditClick()
        model.onTopUpClick()
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        // The provider's page goes to its error address.
        pageGoesTo(sent.single(), "https://payments.service.example/stripe/payment/error")
        // Up to 100 steps of 50 ms, five seconds of looper time, while the payment.error dialog is
        // absent. There is no failure if it never shows, but the OK click below then fails on
        // null.
        repeat(100) { if (StandInSession.dialogNode("payment.error") == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        // Invokes the OK button's semantics click action directly, without a touch event.
        StandInSession.dialogNode("alert.ok")!!.config[SemanticsActions.OnClick].action!!.invoke()
        StandInSession.awaitOnMain { sent.size == 2 }
        // The page is popped with the two-argument form, which carries no success result.
        assertEquals(NavigationAction.PopBackStackUpToAction("webPaymentRoute/{argumentPlaceholder}", true), sent[1])
        // Runs the pending main-looper work before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aCardSavedOnTheCardFormsPageShowsTheCardAddedDialogOverTheWallet() {
        RiderApiStandIn.setPaymentsSucceed(true)
        val model = loaded(wallet())
        model.onAddCardClick()
        // PaymentMethodNavigator is called as a function with the add card dialog's result. It
        // sends the web payment route as the second action, which pageGoesTo then opens.
        runBlocking { PaymentMethodNavigator(model)(AddPaymentCardResult("SHARING")) }
        StandInSession.awaitOnMain { sent.size == 2 }
        // Going to the save address makes the page pop with the card-added result, the third
        // action.
        pageGoesTo(sent[1], "https://payments.service.example/stripe/payment/save")
        StandInSession.awaitOnMain { sent.size == 3 }
        val saved = (sent[2] as NavigationAction.PopBackStackUpToAction).result!!
        assertEquals("WebPaymentCardAddedNavigationResult", saved.key)

        // The wallet's observer of that result.
        WebPaymentCardAddedObserver(model)(saved.result as Boolean)
        StandInSession.awaitOnMain { sent.size == 4 }
        val open = sent[3] as NavigationAction.NavigateToAction
        assertTrue(open.route.startsWith("paymentCardAddedRoute/"))
        val argument = Uri.decode(open.route.removePrefix("paymentCardAddedRoute/"))
        // The dialog's view model is rebuilt from the decoded argument, and its
        // navigateOnCardAdded sends the fifth action.
        PaymentCardAddedViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to argument)), localization, navigator).navigateOnCardAdded()
        StandInSession.awaitOnMain { sent.size == 5 }
        assertEquals("PaymentCardAddedNavigationResult", (sent[4] as NavigationAction.PopBackStackUpToAction).result!!.key)
        // The wallet's observer of the dialog's result ends the adding of the card.
        cardAddedDialogClosed(model)
        assertEquals(WalletViewModel.Destination.None, model.destination)
        // Nothing else was sent: five actions in all.
        assertEquals(5, sent.size)
        // The card saved on the page is listed among the rider's payment methods, beside the first.
        assertEquals(2, paymentMethods("SHARING").listed().count { it.type == "CARD" })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The card-added dialog's result, as the wallet's screen hands it on (WalletPromoAddCardResultTask). */
    @Test
    fun theAddCardDialogsCloseLeavesTheWalletOpen() {
        // Loading is not awaited, since only the add card route is needed.
        wallet().onAddCardClick()
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        // removeAt(0) takes the open action out of sent, so the helper starts counting from an
        // empty list.
        assertEquals("addPaymentCardRoute/{argumentPlaceholder}", addCardDialogClosePopsTo(sent.removeAt(0)))
    }

    /** The route that the close button of the add card dialog [open] asks for (on its route's arguments) pops up to. */
    private fun addCardDialogClosePopsTo(open: NavigationAction): String {
        // Rebuilds the dialog's view model from the route's decoded argument, as navigation would
        // hand it.
        val dialog = AddPaymentCardViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to Uri.decode((open as NavigationAction.NavigateToAction).route.removePrefix("addPaymentCardRoute/")))), localization, navigator,
        )
        // Counts from the current size, so earlier actions do not matter. The pop is removed
        // again, so callers find sent as it was before the call.
        val before = sent.size
        dialog.openPaymentCardRoute()
        StandInSession.awaitOnMain { sent.size > before }
        return (sent.removeAt(before) as NavigationAction.PopBackStackUpToAction).route
    }

    /**
     * WalletPromoAddCardResultTask is cast to a suspend function and called with
     * SerializableSingleton.INSTANCE, the dialog result that the wallet's screen passes on.
     */
    private fun cardAddedDialogClosed(model: WalletViewModel) = runBlocking {
        (WalletPromoAddCardResultTask(model, null) as suspend (Any?) -> Unit)(SerializableSingleton.INSTANCE)
    }

    @Test
    fun thePromoButtonAsksARiderWithoutACardToAddOneFirstThenOpensThePromoCodeScreen() {
        // The wallet loads the rider (whose saved card it reads); loading signs the rider in to push messages.
        OneSignal.initWithContext(RuntimeEnvironment.getApplication(), "00000000-0000-0000-0000-000000000000")
        // Deletes the rider's card, the first CARD method, using its id and the customer id.
        val card = runBlocking { payments.paymentMethodsFetcher("SHARING") }.let { m -> m.paymentMethods.first { it.type == "CARD" }.id!! to m.customerId!! }
        runBlocking { payments.deletePaymentMethod(card.first, card.second) }
        val model = loaded(wallet())
        // With no card, the promo button opens the add card route first and records PromoAddCard.
        model.onPromoClick()
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        assertTrue((sent.single() as NavigationAction.NavigateToAction).route.startsWith("addPaymentCardRoute/"))
        assertEquals(WalletViewModel.Destination.PromoAddCard, model.destination)
        // Its close leaves the wallet open.
        assertEquals("addPaymentCardRoute/{argumentPlaceholder}", addCardDialogClosePopsTo(sent.single()))

        // Closing the card-added dialog resumes the promo: the promo code route is sent as the
        // second action and the destination is cleared.
        cardAddedDialogClosed(model)
        StandInSession.awaitOnMain { sent.size == 2 }
        // sent[1] is compared with AddPromoCodeDestinations.addPromoCodeRoute itself, so that
        // value is the NavigationAction sent.
        assertEquals(AddPromoCodeDestinations.addPromoCodeRoute, sent[1])
        assertEquals(WalletViewModel.Destination.None, model.destination)
    }

    /** Shows the web payment page that [open] asks for, and has it go to [address]. */
    private fun pageGoesTo(open: NavigationAction, address: String) {
        // Decoded once, as navigation hands the page its argument.
        val argument = Uri.decode((open as NavigationAction.NavigateToAction).route.removePrefix("webPaymentRoute/"))
        val page = WebPaymentViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to argument)), localization)
            .also { it.sessionRepository = navigator }
        // Frames come only as the test moves the clock: revived, the UI dispatcher also runs any
        // looping animation an earlier test left, and a running choreographer would then move the
        // clock itself at each frame, so that idling beside it never ends.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        StandInSession.resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // AtomScaffold gets an explicit AnimatedBrandColors built from fixed colours.
        val brand = AnimatedBrandColors(
            Color(0xFF21C378), Color.White, Color(0xFF333333), Color(0xFF212121), Color(0xFF21C378),
            Color.White, Color(0xFF343635), Color.White, Color(0xFF21C378),
        )
        activity.setContent { AtomScaffold(colors = brand) { WebPaymentScreen(page) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // After a first 50 ms the activity is laid out, then another 50 ms pass before the WebView
        // is looked for in the view tree.
        StandInSession.layOut(activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val webView = StandInSession.webView(activity.window.decorView)!!
        // The page must already have loaded its argument's link before the redirect is simulated.
        assertEquals(page.arguments.link, shadowOf(webView).lastLoadedUrl)
        StandInSession.redirect(webView, address)
    }


    @Test
    fun aTopUpNoMethodCanPayOpensThePaymentMethodsWithItsAmount() {
        // The balance can't pay a rental: with the only card gone, the rental wallet needs a method first.
        val card = runBlocking { payments.paymentMethodsFetcher("SHARING") }.let { m -> m.paymentMethods.first { it.type == "CARD" }.id!! to m.customerId!! }
        runBlocking { payments.deletePaymentMethod(card.first, card.second) }
        // The rental wallet, with no card left to pay.
        val model = loaded(wallet("RENTAL"))
        model.onAddCreditClick()
        model.onTopUpClick()
        StandInSession.awaitOnMain { sent.isNotEmpty() }

        val open = sent.single() as NavigationAction.NavigateToAction
        assertTrue(open.route.startsWith("paymentMethodRoute/"))
        val argument = decodeArgument(Uri.decode(open.route.removePrefix("paymentMethodRoute/")))
        // The payment methods screen receives the RENTAL flow and the top-up amount 10000.
        assertEquals(PaymentMethodArgs("RENTAL", amount = 10000), Moshi.Builder().build().adapter(PaymentMethodArgs::class.java).fromJson(argument))
    }

    @Test
    fun payingTheDebtOpensAPageForTheAmountOwed() {
        // The wallet loads the rider (whose debt it pays); loading signs the rider in to push messages.
        OneSignal.initWithContext(RuntimeEnvironment.getApplication(), "00000000-0000-0000-0000-000000000000")
        // A debt of 700 is added against the rider's phone, as getUser returns it.
        RiderApiStandIn.addDebt(runBlocking { retrofit.create(UserService::class.java).getUser() }.phone, 700)
        RiderApiStandIn.setPaymentsSucceed(true)
        val model = loaded(wallet())
        model.onPayDebtClick()
        StandInSession.awaitOnMain { sent.isNotEmpty() }

        val open = sent.single() as NavigationAction.NavigateToAction
        val page = Moshi.Builder().build().adapter(WebPaymentArgs::class.java)
            .fromJson(decodeArgument(Uri.decode(open.route.removePrefix("webPaymentRoute/"))))!!
        // The page id is the link's last path segment, and the server reports 700 as that page's
        // amount.
        assertEquals(700L, RiderApiStandIn.paymentPageAmount(page.link.substringAfterLast('/')))
        assertEquals(WalletViewModel.Destination.Debt, model.destination)
    }

    @Test
    fun declinedPaymentsShowTheServersMessageAndOpenNoPage() {
        val model = loaded(wallet())
        model.onAddCreditClick()
        model.onTopUpClick()
        StandInSession.awaitOnMain { model.paymentError.value != null }
        // The server's decline message is shown as it stands; no destination is recorded and
        // nothing is sent.
        assertEquals("Payments are declined at the moment", model.paymentError.value)
        assertEquals(WalletViewModel.Destination.None, model.destination)
        assertTrue(sent.isEmpty())
    }

    /** The payment method screen's view model of [flow], once it has loaded the methods. */
    private fun paymentMethods(flow: String, amount: Long? = null): PaymentMethodViewModel {
        val users = users()
        // amount is added to the JSON only when given: paymentMethods("SHARING", 1000) gives
        // {"controlFlow":"SHARING","amount":1000}.
        val argument = if (amount == null) "{\"controlFlow\":\"$flow\"}" else "{\"controlFlow\":\"$flow\",\"amount\":$amount}"
        val model = PaymentMethodViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to argument)), payments, localization,
            apiClientHolder, navigator, stripe(), StripeBancontactDependencies(apiClientHolder, payments, users),
            StripeIdealDependencies(apiClientHolder, payments, users), WebPaymentNavigator(navigator, ToastManager()), webPages(),
        )
        // Waits until the methods have loaded, since listed() casts the state to Success.
        StandInSession.awaitOnMain { model.paymentMethodUiState.value is PaymentMethodsState.Success }
        return model
    }

    /**
     * The cast throws unless the state is Success, which paymentMethods() waits for before
     * returning.
     */
    private fun PaymentMethodViewModel.listed() = (paymentMethodUiState.value as PaymentMethodsState.Success).paymentMethods

    @Test
    fun choosingAPaymentMethodMakesItTheSelectedOne() {
        val model = paymentMethods("SHARING")
        val methods = model.paymentMethodUiState.value as PaymentMethodsState.Success
        val balance = methods.paymentMethods.first { it.type == "BALANCE" }
        // The balance starts out unselected, so choosing it is a real change.
        assertFalse(balance.id == methods.selectedPaymentMethod!!.id)

        model.onPaymentMethodClick(balance)
        StandInSession.awaitOnMain { model.uiState.value == PaymentMethodsState.Success.SelectedPaymentMethod(balance.id, false) }
        // The choice is stored on the server and also set as SelectedPaymentMethodResult on home's
        // back stack entry.
        assertEquals(balance.id, runBlocking { payments.paymentMethodsFetcher("SHARING") }.selectedPaymentMethod!!.id)
        val home = navigator.navController.getBackStackEntry("homeRoute").savedStateHandle
        assertEquals(balance.id, home.get<SelectedPaymentMethod>("SelectedPaymentMethodResult")!!.id)
    }

    @Test
    fun payingWithAChosenMethodIsDeclinedUntilPaymentsGoThroughThenOpensItsPage() {
        val model = paymentMethods("SHARING", amount = 1000)
        val card = model.listed().first { it.type == "CARD" }
        model.onPaymentMethodClick(card)
        StandInSession.awaitOnMain { model.paymentMessage.value != null }
        // The first attempt is declined with the server's message and sends nothing.
        assertEquals("Payments are declined at the moment", model.paymentMessage.value)
        assertTrue(sent.isEmpty())

        RiderApiStandIn.setPaymentsSucceed(true)
        // The message is dismissed before the retry, which must clear it.
        model.onPaymentMessageDismissed()
        model.onPaymentMethodClick(card)
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        assertTrue((sent.single() as NavigationAction.NavigateToAction).route.startsWith("webPaymentRoute/"))
        assertEquals(null, model.paymentMessage.value)

        // The page's success comes back to the payment methods (the page is popped and the result set
        // on the entry below, as NavigatorKt does), which load the methods again.
        navigator.navController.navigate("paymentMethodRoute/methods")
        // The result observer is started before setResult, so the result is seen.
        model.observeNavigationResult(model.viewModelScope)
        // Counts logged POSTs to the methods endpoint; the result must cause at least one more
        // load.
        val loads = { RiderApiStandIn.requestLog().count { it.startsWith("POST /user/payment/methods ->") } }
        val loaded = loads()
        navigator.setResult(results.EmptyResult, "WebPaymentSuccessNavigationResult", null)
        StandInSession.awaitOnMain { loads() > loaded }
    }

    @Test
    fun swipingACardAwayDeletesIt() {
        val model = paymentMethods("SHARING")
        val card = model.listed().first { it.type == "CARD" }
        model.onSwipeToDelete(card.id!!)
        // The card leaves the list, the deleting set empties, and the server no longer lists it.
        StandInSession.awaitOnMain { model.listed().none { it.id == card.id } }
        assertTrue(model.deletingPaymentMethods.value.isEmpty())
        assertTrue(runBlocking { payments.paymentMethodsFetcher("SHARING") }.paymentMethods.none { it.id == card.id })
    }

    @Test
    fun aDeleteThatReachesNoServerShowsTheCardAgain() {
        val model = paymentMethods("SHARING")
        val card = model.listed().first { it.type == "CARD" }
        // With the server stopped, the delete cannot reach it: the deleting set empties and the
        // card is listed again.
        RiderApiStandIn.stop()
        model.onSwipeToDelete(card.id!!)
        StandInSession.awaitOnMain { model.deletingPaymentMethods.value.isEmpty() }
        assertTrue(model.listed().any { it.id == card.id })
    }

    @Test
    fun aFlowWithNoMethodListsNone() {
        // The balance can't pay a rental: with the only card gone, the rental flow's list is empty.
        val card = runBlocking { payments.paymentMethodsFetcher("SHARING") }.let { m -> m.paymentMethods.first { it.type == "CARD" }.id!! to m.customerId!! }
        runBlocking { payments.deletePaymentMethod(card.first, card.second) }
        // The rental flow lists nothing once the card is gone.
        assertTrue(paymentMethods("RENTAL").listed().isEmpty())
    }

    @Test
    fun addingACardAsksForTheCardFormWhichIsDeclinedUntilPaymentsGoThrough() {
        val model = loaded(wallet())
        model.onAddCardClick()
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        assertTrue((sent[0] as NavigationAction.NavigateToAction).route.startsWith("addPaymentCardRoute/"))
        // The add card dialog's submit button hands the flow back to the wallet.
        runBlocking { PaymentMethodNavigator(model)(AddPaymentCardResult("SHARING")) }
        StandInSession.awaitOnMain { model.paymentError.value != null }
        assertEquals("Payments are declined at the moment", model.paymentError.value)
        // Only the first add card route was sent, because the declined card form opens no page.
        assertEquals(1, sent.size)

        RiderApiStandIn.setPaymentsSucceed(true)
        model.onPaymentErrorDismissed()
        model.onAddCardClick()
        runBlocking { PaymentMethodNavigator(model)(AddPaymentCardResult("SHARING")) }
        // Three actions: the first add card route, the second, and then the web payment page.
        StandInSession.awaitOnMain { sent.size == 3 }
        assertTrue((sent[2] as NavigationAction.NavigateToAction).route.startsWith("webPaymentRoute/"))
        // AddEditCard stays recorded while the page is open.
        assertEquals(WalletViewModel.Destination.AddEditCard, model.destination)
    }

    @Test
    fun theAutoTopUpSwitchTurnsAutoTopUpOnForTheRider() {
        val model = loaded(wallet())
        // The switch turns on in the view state at once, before the server answers.
        assertEquals(false, model.viewState.value.enabled)
        model.onAutoTopUpChange(true)
        assertEquals(true, model.viewState.value.enabled)
        // The change shows as in progress only after half a second (SetAutoTopUpEnabledCoroutine).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The destination returns to None once the change is done.
        StandInSession.awaitOnMain { model.destination == WalletViewModel.Destination.None }
        assertTrue(runBlocking { payments.walletFetcher("SHARING") }.autoTopUpEnabled)
        // A newly built wallet reads enabled back from the server.
        assertEquals(true, loaded(wallet()).viewState.value.enabled)
    }

    @Test
    fun anAutoTopUpChangeThatReachesNoServerPutsTheSwitchBack() {
        val model = loaded(wallet())
        // With the server stopped, the change cannot be saved and the switch returns to false.
        RiderApiStandIn.stop()
        model.onAutoTopUpChange(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        StandInSession.awaitOnMain { model.destination == WalletViewModel.Destination.None }
        assertEquals(false, model.viewState.value.enabled)
    }
}
