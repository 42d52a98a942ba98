package subscription

import account.DeleteAccountUseCase
import android.location.Location
import fetch.Fetcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import tormevan.app.data.subscription.SubscriptionsResponse

/** Gives the id of the fleet the user rides in (the user repository's saved fleet). */
fun interface FleetIdProvider {
    suspend fun getFleetId(): Int
}

/**
 * Subscriptions of the user's fleet: the plans of an area (with the user's last location), their
 * FAQ, purchase and cancel. Every call falls back to ending the session on 401.
 */
class SubscriptionRepository(
    val api: SubscriptionApi,
    val fleetIdProvider: FleetIdProvider,
    /** The location observer's last location (its locationFlow). */
    val locationFlow: StateFlow<Location?>,
    val deleteAccountUseCase: DeleteAccountUseCase,
    val scope: CoroutineDispatcher,
) {
    fun fetchSubscriptions(areaId: Int?): Fetcher<SubscriptionsResponse> = Fetcher(
        fetchSource = GetSubscriptionsStep(this, locationFlow.value, areaId),
        dispatcher = scope,
        fallbackSource = GetSubscriptionsRefresh(this),
    )
}
