package app.taxi

import com.google.android.gms.internal.mlkit_vision_face_bundled.a_2
import tormevan.app.data.taxi.TaxiRequestRideResponseError

// Decodes an error body into the request-ride result.
internal class RequestRideErrorMapper(
    private val repository: TaxiRepository
) : (String) -> RequestRideResult {
    /**
     * The cast holds only if the converted error body is a RequestRideResult; otherwise it throws.
     */
    override fun invoke(errorBody: String): RequestRideResult =
        a_2.c(repository.errorConverter.a(TaxiRequestRideResponseError::class.java), errorBody) as RequestRideResult
}
