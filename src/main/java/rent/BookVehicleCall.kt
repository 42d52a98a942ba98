package rent

import tormevan.app.data.rent.BookVehicleBody
import tormevan.app.data.rent.BookVehicleResponseSuccess

/**
 * Book Vehicle
 */
class BookVehicleCall(
    private val repository: RentRepository,
    private val zoneId: Int,
    private val modelId: Int,
    private val startDate: String,
    private val endDate: String,
    private val seatCount: Int,
    private val vehicleIds: List<Int>,
    private val flow: String
) {

    /**
     * Returns null when the server gives no success body. The vehicle id list is sent unchanged,
     * even when empty.
     */
    suspend operator fun invoke(): BookVehicleResponseSuccess? =
        repository.api.bookVehicle(
            body = BookVehicleBody(
                zoneId = zoneId,
                modelId = modelId,
                startDate = startDate,
                endDate = endDate,
                seatCount = seatCount,
                vehicleIds = vehicleIds,
                flow = flow
            )
        )

}
