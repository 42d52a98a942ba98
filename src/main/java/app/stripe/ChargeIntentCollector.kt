/*
 * Resolves a handled charge intent through a Fetcher on the repository's context, with a refresh
 * source as fallback, and returns the first value its flow emits.
 */
package app.stripe

import app.payment.StripeChargeHandledIntentBlock
import app.payment.StripeChargeHandledIntentRefresh
import fetch.Fetcher
import kotlinx.coroutines.flow.first

class ChargeIntentCollector(
    private val manager: StripeManager,
    private val clientSecret: String,
) {
    suspend fun collect() =
        Fetcher(
            fetchSource = { StripeChargeHandledIntentBlock(repository = manager.repository, chargeId = clientSecret) },
            dispatcher = manager.repository.context,
            fallbackSource = { StripeChargeHandledIntentRefresh(repository = manager.repository) },
        ).flow.first()
}
