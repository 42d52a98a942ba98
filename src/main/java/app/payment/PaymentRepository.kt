package app.payment

import fetch.Fetcher
import usecase.DeleteAccountUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.first
import tormevan.app.data.payment.PaymentIntentResponse
import tormevan.app.data.payment.StripeChargeResponse

/**
 * Every method builds a new Fetcher per call, so no result is shared between calls.
 */
class PaymentRepository(
    val api: PhoneConfirmationScreenKt,
    val delayer: DeleteAccountUseCase,
    val context: CoroutineContext
) {
    /**
     * flow.first() suspends until the Fetcher emits once, then stops collecting; later emissions
     * are dropped.
     */
    suspend fun walletFetcher(userId: String) = Fetcher(
        block = {
            WalletFetcherBlock(this, userId)
        },
        context = context,
        refresh = {
            WalletFetcherRefresh(this)
        }
    ).flow.first()

    /**
     * The block and the refresh are handed to Fetcher, which decides when each runs.
     */
    suspend fun stripeChargeHandledIntent(chargeId: String) = Fetcher(
        block = {
            StripeChargeHandledIntentBlock(this, chargeId)
        },
        context = context,
        refresh = {
            StripeChargeHandledIntentRefresh(this)
        }
    ).flow.first()

    /**
     * This write goes through the same single-emission Fetcher path as the reads.
     */
    suspend fun setPaymentMethodAsSelected(sourceId: String, paymentMethodId: String) = Fetcher(
        block = {
            SetPaymentMethodAsSelectedBlock(this, sourceId, paymentMethodId)
        },
        context = context,
        refresh = {
            SetPaymentMethodAsSelectedRefresh(this)
        }
    ).flow.first()

    /**
     * The api is called directly rather than through a helper; the refresh still only waits on the
     * delayer.
     */
    suspend fun stripePaymentIntent(amount: Long, token: String): PaymentIntentResponse = Fetcher(
        block = {
            api.stripePaymentIntent(amount,token)
        },
        context = context,
        refresh = {
            delayer.delay()
        }
    ).flow.first()

    /**
     * Same pattern: block and refresh are handed to Fetcher, and the caller gets the first
     * emission.
     */
    suspend fun paymentMethodsFetcher() = Fetcher(
        block = {
            PaymentMethodsFetcherBlock(this)
        },
        context = context,
        refresh = {
            delayer.delay()
        }
    ).flow.first()

    /**
     * companyId stays nullable down to the request body.
     */
    suspend fun saveCorporateAccount(companyId: Int?, metadata: Map<String, String>, name: String, email: String) = Fetcher(
        block = {
            SaveCorporateAccountBlock(this, companyId, metadata, name, email)
        },
        context = context,
        refresh = {
            SaveCorporateAccountRefresh(this)
        }
    ).flow.first()

    /**
     * Argument order here is token, then amount, the reverse of stripePaymentIntent.
     */
    suspend fun stripeCharge(token: String, amount: Long): StripeChargeResponse = Fetcher(
        block = {
            api.stripeCharge(token,amount)
        },
        context = context,
        refresh = {
            delayer.delay()
        }
    ).flow.first()
}
