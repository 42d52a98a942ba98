package app.corporate

import account.DeleteAccountUseCase
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.payment.PaymentApi
import app.payment.PaymentRepository
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel
import user.domain.UserRepository

/** A new corporate account filled in on its form and saved with the form's button, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CorporateAccountFormTest {

    private val localization = object : LocalizationFlowProvider {
        override fun localizationFlow() = MutableStateFlow(Localization())
    }
    private val navigator = Navigator()
    private val jobs = mutableListOf<Job>()
    private lateinit var repository: PaymentRepository

    @Before
    fun signIn() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        val loggedOut = object : UserRepository {
            override suspend fun logout() {}
        }
        repository = PaymentRepository(
            StandInSession.signedInRetrofit().create(PaymentApi::class.java), DeleteAccountUseCase(loggedOut, navigator), Dispatchers.IO,
        )
        // The form hands its result to the screen below it on the back stack.
        navigator.navController = NavHostController(RuntimeEnvironment.getApplication()).apply {
            setViewModelStore(ViewModelStore())
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "dalleTecRoute") { composable("dalleTecRoute") {} }
        }
    }

    @After
    fun stop() {
        jobs.forEach { it.cancel() }
        RiderApiStandIn.stop()
    }

    @Test
    fun aNewAccountFilledInAndSavedIsListed() {
        val sent = mutableListOf<NavigationAction>()
        val form = CorporateAccountViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to "{\"controlFlow\":\"SHARING\"}")), localization, repository, navigator,
            ApiClientHolder(navigator),
        )
        jobs += CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
        jobs += CoroutineScope(Dispatchers.Main).launch { form.corporateAccountResponse.collect {} }
        jobs += CoroutineScope(Dispatchers.Main).launch { form.paymentMethod.collect {} }
        StandInSession.awaitOnMain { form.corporateAccountResponse.value != null }
        form.onInputFieldValueChange("name", "Acme")
        form.onInputFieldValueChange("email", "billing@acme.example")
        form.onInputFieldValueChange("vat_number", "HR1")
        assertTrue(form.isPaymentButtonEnabled.value)
        form.onSaveButtonClick()
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        assertTrue((sent.single() as NavigationAction.NavigateToAction).route.startsWith("apiErrorRoute"))
        assertEquals(listOf("Acme"), runBlocking { repository.dalleTec("SHARING").flow.first() }.accounts.map { it.title })
    }
}
