/*
 * Books a vehicle model between two zones for a date range with chosen addons. It is a suspend
 * function object that posts one request per invoke.
 */
package rent

import tormevan.app.data.rent.BookVehicleBody
import tormevan.app.data.rent.BookVehicleResponseSuccess

/**
 * Book Vehicle
 */
class BookVehicleCall(
    private val repository: RentRepository,
    private val startZoneId: Int,
    private val endZoneId: Int,
    private val pickupDate: String,
    private val returnDate: String,
    private val vehicleModelId: Int,
    private val addons: List<Int>,
    private val paymentMethodId: String?
) : suspend () -> BookVehicleResult? {

    /**
     * The API's BookVehicleResponseSuccess? is returned as a BookVehicleResult?, so a null
     * response stays null. The addons list and a possibly null paymentMethodId are sent exactly as
     * given.
     */
    override suspend operator fun invoke(): BookVehicleResult? =
        repository.api.bookVehicle(
            body = BookVehicleBody(
                startZoneId = startZoneId,
                endZoneId = endZoneId,
                pickupDate = pickupDate,
                returnDate = returnDate,
                vehicleModelId = vehicleModelId,
                addons = addons,
                paymentMethodId = paymentMethodId
            )
        )

}
