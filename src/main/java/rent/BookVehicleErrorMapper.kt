/*
 * Turns a booking error body, given as a JSON string, into a BookVehicleResponseError and returns
 * it as a BookVehicleResult.
 */
package rent

import tormevan.app.data.rent.BookVehicleResponseError

/**
 * Book Vehicle
 *
 * Map an error to BookVehicleError
 */
class BookVehicleErrorMapper(private val repository: RentRepository) :
    Function1<String, BookVehicleResult?> {

    /**
     * Parsing uses the repository's Moshi instance; Moshi returns null for a JSON null and throws
     * on malformed input.
     */
    override fun invoke(errorBody: String): BookVehicleResult? =
        repository.sessionStore.adapter(BookVehicleResponseError::class.java).fromJson(errorBody)

}
