package rent

import tormevan.app.data.rent.BookVehicleResponseError

/**
 * Book Vehicle
 *
 * Map an error to BookVehicleError
 */
class BookVehicleErrorMapper(private val repository: RentRepository) :
    Function1<String?, BookVehicleError?> {

    /**
     * Parses the raw error body with the session store's handler for BookVehicleResponseError,
     * then casts the result to BookVehicleError.
     */
    override fun invoke(errorBody: String?): BookVehicleError? =
        com.google.android.gms.internal.mlkit_vision_face_bundled.a_2.c(
            repository.sessionStore.a(BookVehicleResponseError::class.java),
            errorBody
        ) as BookVehicleError?

}
