/*
 * Builds PaymentRepository, LanguageSelectionHandler and StripeManager on one signed-in Retrofit
 * client for RiderApiStandIn. It drives a top-up by feeding PaymentResult.Completed to
 * PaymentResultListener and checks the wallet balance afterwards. It also asks the handler for a
 * Stripe ephemeral key. The listener and the key request report through callbacks, and the tests
 * wait with StandInSession.awaitOnMain until one has fired.
 */
package app.stripe

import account.DeleteAccountUseCase
import androidx.compose.runtime.mutableStateOf
import api.ApiClientHolder
import app.language.actions.LanguageActionParams
import app.language.actions.LanguageSelectionHandler
import app.language.actions.StripeKeyService
import app.navigation.Navigator
import app.payment.PaymentApi
import app.payment.PaymentRepository
import com.stripe.android.EphemeralKeyUpdateListener
import com.stripe.android.payments.paymentlauncher.PaymentResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.RiderApiStandIn
import subscription.StandInSession
import user.domain.UserRepository

/**
 * A top-up paid in Stripe's payment sheet: once the sheet reports it completed, the app confirms
 * the payment intent with the API (declined unless payments go through), and the Stripe SDK's
 * customer key comes from the API.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StripeTopUpTest {

    private val navigator = Navigator()
    private lateinit var repository: PaymentRepository
    private lateinit var manager: StripeManager
    private lateinit var keys: LanguageSelectionHandler

    @Before
    fun signIn() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        val retrofit = StandInSession.signedInRetrofit()
        // A do-nothing logout wrapped in DeleteAccountUseCase, shared by the repository and the
        // key service's params.
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        repository = PaymentRepository(retrofit.create(PaymentApi::class.java), logout, Dispatchers.IO)
        keys = LanguageSelectionHandler(
            LanguageActionParams(retrofit.create(StripeKeyService::class.java), logout, Dispatchers.IO), Dispatchers.IO,
        )
        // StripeManager gets both the key handler and the repository, so confirming a completed
        // sheet goes through the same signed-in client.
        manager = StripeManager(keys, ApiClientHolder(navigator), repository)
    }

    @After
    fun stopApi() {
        RiderApiStandIn.stop()
    }

    /** Completes a 10.00 top-up in the sheet and returns "paid" or the client secret handed back as declined. */
    private fun completeTopUp(): String {
        // The intent's client secret is what the listener hands back when the confirmation is
        // declined.
        val secret = runBlocking { repository.stripePaymentIntent(1000, "SHARING") }.clientSecret
        var outcome: String? = null
        // The first callback records the string it receives, the second records "paid", and the
        // third does nothing. The secret is passed in a Compose state.
        PaymentResultListener(manager, { declined: String? -> outcome = declined }, { outcome = "paid" }, {}, mutableStateOf(secret))
            .onPaymentResult(PaymentResult.Completed)
        StandInSession.awaitOnMain { outcome != null }
        // Any other outcome, such as a different secret, fails here.
        assertTrue(outcome == "paid" || outcome == secret)
        return outcome!!
    }

    @Test
    fun completedTopUpIsDeclinedUntilPaymentsGoThroughThenAddsToTheBalance() {
        val before = runBlocking { repository.walletFetcher("SHARING") }.balance
        assertTrue(completeTopUp() != "paid")
        // A declined confirmation leaves the balance unchanged.
        assertEquals(before, runBlocking { repository.walletFetcher("SHARING") }.balance)

        RiderApiStandIn.setPaymentsSucceed(true)
        assertEquals("paid", completeTopUp())
        assertTrue(before != runBlocking { repository.walletFetcher("SHARING") }.balance)
    }

    @Test
    fun customerKeyComesFromTheApi() {
        var key: String? = null
        // The listener stores the raw JSON on success, or the message with a "failed:" prefix on
        // failure, so a failure shows in the assertion message.
        keys.createEphemeralKey("2020-08-27", object : EphemeralKeyUpdateListener {
            override fun onKeyUpdate(stripeResponseJson: String) {
                key = stripeResponseJson
            }

            override fun onKeyUpdateFailure(responseCode: Int, message: String) {
                key = "failed: $message"
            }
        })
        StandInSession.awaitOnMain { key != null }
        // The key must be Stripe's ephemeral_key object and must name a customer id with the cus_
        // prefix.
        assertTrue(key!!, key!!.contains("\"object\":\"ephemeral_key\"") && key!!.contains("cus_"))
    }
}
