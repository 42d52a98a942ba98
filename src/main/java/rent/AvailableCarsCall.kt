package rent

import tormevan.app.data.rent.AvailableCarsBody
import tormevan.app.data.rent.AvailableCarsResponse

/**
 * Available cars
 */
class AvailableCarsCall(
    private val repository: RentRepository,
    private val zoneId: Int,
    private val modelId: Int,
    private val startDate: String,
    private val endDate: String
) {

    /**
     * Dates are passed through as strings exactly as given; no parsing or checking happens here.
     */
    suspend operator fun invoke(): AvailableCarsResponse =
        repository.api.availableCars(
            body = AvailableCarsBody(
                zoneId = zoneId,
                modelId = modelId,
                startDate = startDate,
                endDate = endDate
            )
        )

}
