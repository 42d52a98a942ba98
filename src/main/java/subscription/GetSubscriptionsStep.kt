/*
 * Fetches subscriptions for the fleet id supplied by the repository. It sends the device's default
 * time zone id and, when they are known, the user's longitude, latitude and area id. A null
 * location or area leaves those arguments null.
 */
package subscription

import android.location.Location
import tormevan.app.data.subscription.SubscriptionsResponse
import java.util.TimeZone

class GetSubscriptionsStep(
    private val repository: SubscriptionRepository,
    private val location: Location?,
    private val areaId: Int?,
) : suspend () -> SubscriptionsResponse {
    override suspend operator fun invoke(): SubscriptionsResponse {
        val fleetId = repository.fleetIdProvider.getFleetId()

        return repository.api.fetchSubscriptions(
            timezone = TimeZone
                .getDefault()
                .id,
            fleetId = fleetId,
            userLongitude = location?.longitude,
            userLatitude = location?.latitude,
            areaId = areaId,
        )
    }
}
