package app.taxi

import com.google.android.gms.internal.mlkit_vision_face_bundled.a_2
import tormevan.app.data.taxi.TaxiRideResponseError

// Decodes an error body into the ride result.
internal class RideErrorMapper(
    private val repository: TaxiRepository
) : (String) -> RideResult {
    /**
     * The cast holds only if the converted error body is a RideResult; otherwise it throws.
     */
    override fun invoke(errorBody: String): RideResult =
        a_2.c(repository.errorConverter.a(TaxiRideResponseError::class.java), errorBody) as RideResult
}
