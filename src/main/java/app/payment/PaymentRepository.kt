/*
 * Wraps each payment call in a Fetcher built with the shared dispatcher and a fallback lambda.
 * Most fallbacks end in delayer.execute(), either directly or through a Refresh helper. The
 * suspend methods await the first value of the Fetcher's flow. dalleTec and corporateAccount
 * instead return the Fetcher to the caller.
 */
package app.payment

import fetch.Fetcher
import account.DeleteAccountUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import tormevan.app.data.payment.PaymentIntentResponse
import tormevan.app.data.payment.StripeChargeResponse

/**
 * All three dependencies are public vals, so the package-level Block and Refresh helpers can reach
 * api and delayer through the repository they receive. Every Fetcher here gets context as its
 * dispatcher.
 */
class PaymentRepository(
    val api: PaymentApi,
    val delayer: DeleteAccountUseCase,
    val context: CoroutineDispatcher
) {
    /**
     * Sends the flow string to api.fetchTopupOptions via WalletFetcherBlock and returns the first
     * value emitted. first() throws NoSuchElementException if the flow completes without emitting.
     */
    suspend fun walletFetcher(flow: String) = Fetcher(
        fetchSource = {
            WalletFetcherBlock(this, flow)
        },
        dispatcher = context,
        fallbackSource = {
            WalletFetcherRefresh(this)
        }
    ).flow.first()

    /**
     * Confirms the payment intent for chargeId via StripeChargeHandledIntentBlock.
     */
    suspend fun stripeChargeHandledIntent(chargeId: String) = Fetcher(
        fetchSource = {
            StripeChargeHandledIntentBlock(this, chargeId)
        },
        dispatcher = context,
        fallbackSource = {
            StripeChargeHandledIntentRefresh(this)
        }
    ).flow.first()

    /**
     * Marks paymentMethodId as the default for sourceId via api.setDefaultPaymentMethod.
     */
    suspend fun setPaymentMethodAsSelected(sourceId: String, paymentMethodId: String) = Fetcher(
        fetchSource = {
            SetPaymentMethodAsSelectedBlock(this, sourceId, paymentMethodId)
        },
        dispatcher = context,
        fallbackSource = {
            SetPaymentMethodAsSelectedRefresh(this)
        }
    ).flow.first()

    /**
     * The declared PaymentIntentResponse fixes the type first() must yield. Amount and token go to
     * createStripeCharge in that order, but stripeCharge passes them reversed.
     */
    suspend fun stripePaymentIntent(amount: Long, token: String): PaymentIntentResponse = Fetcher(
        fetchSource = {
            api.createStripeCharge(amount, token)
        },
        dispatcher = context,
        fallbackSource = {
            delayer.execute()
        }
    ).flow.first()

    /**
     * limit defaults to null and selectedOnly to false, and both pass unchanged through
     * PaymentMethodsFetcherBlock.
     */
    suspend fun paymentMethodsFetcher(type: String, limit: Long? = null, selectedOnly: Boolean = false) = Fetcher(
        fetchSource = {
            PaymentMethodsFetcherBlock(this, type, limit, selectedOnly)
        },
        dispatcher = context,
        fallbackSource = {
            delayer.execute()
        }
    ).flow.first()

    /**
     * companyId may be null, and all four values are packed into one SaveCorporateAccountBody.
     */
    suspend fun saveCorporateAccount(companyId: Int?, metadata: Map<String, String>, name: String, email: String) = Fetcher(
        fetchSource = {
            SaveCorporateAccountBlock(this, companyId, metadata, name, email)
        },
        dispatcher = context,
        fallbackSource = {
            SaveCorporateAccountRefresh(this)
        }
    ).flow.first()

    suspend fun stripeCharge(token: String, amount: Long): StripeChargeResponse = Fetcher(
        fetchSource = {
            api.chargePaymentMethod(token, amount)
        },
        dispatcher = context,
        fallbackSource = {
            delayer.execute()
        }
    ).flow.first()

    /** The user's corporate accounts; the caller collects the fetcher's flow. */
    fun dalleTec(filter: String) = Fetcher(
        fetchSource = { dalleTecSuspendLambda(filter) },
        dispatcher = context,
        fallbackSource = { dalleTecReloadLambda() }
    )

    /** The form of a corporate account (accountId null: a new one). */
    fun corporateAccount(accountId: Int?) = Fetcher(
        fetchSource = { corporateAccountSuspendLambda(accountId) },
        dispatcher = context,
        fallbackSource = { corporateAccountReloadLambda() }
    )

    /**
     * Awaits the first value from deleteCorporateAccountSuspendLambda(accountId). Its fallback is
     * deleteCorporateAccountReloadLambda, not delayer.
     */
    suspend fun deleteCorporateAccount(accountId: Int) = Fetcher(
        fetchSource = { deleteCorporateAccountSuspendLambda(accountId) },
        dispatcher = context,
        fallbackSource = { deleteCorporateAccountReloadLambda() }
    ).flow.first()

    /**
     * Both ids go to deletePaymentMethodCoroutine, with paymentMethodId first.
     */
    suspend fun deletePaymentMethod(paymentMethodId: String, customerId: String) = Fetcher(
        fetchSource = { deletePaymentMethodCoroutine(paymentMethodId, customerId) },
        dispatcher = context,
        fallbackSource = { deletePaymentMethodErrorCoroutine() }
    ).flow.first()
}
