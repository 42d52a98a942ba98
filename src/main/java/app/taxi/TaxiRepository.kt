package app.taxi

import app.account.DeleteAccountUseCase
import com.google.android.gms.internal.mlkit_vision_face_bundled.a_2
import ec.w
import fetch.Fetcher
import tormevan.app.data.taxi.ReverseGeocodeResponse
import tormevan.app.data.taxi.TaxiClassesBody
import tormevan.app.data.taxi.TaxiClassesResponseError

/**
 * Every call shares one API, retry handler, error converter and dispatcher.
 */
internal class TaxiRepository(
    internal val api: TaxiApi,
    internal val retry: DeleteAccountUseCase,
    internal val errorConverter: wi.b0_2,
    dispatcher: sr.b_2
) {
    internal val dispatcher: mr.b0_2 = dispatcher

    /**
     * Error bodies become a TaxiClassesResult; a failed call falls back to retry.
     */
    suspend fun taxiClasses(taxiOptions:List<String>,from: String,to: String): TaxiClassesResult =
        Fetcher(
            fetchSource = { api.taxiClasses(TaxiClassesBody(taxiOptions, from, to)) },
            state = dispatcher,
            // Error bodies are decoded into the taxi classes result.
            parser = { a_2.c(errorConverter.a(TaxiClassesResponseError::class.java), it) as TaxiClassesResult },
            fallbackSource = { retry() }
        ).flow.w()

    /**
     * Longitude comes before latitude, matching the API call; no error parser is given.
     */
    suspend fun reverseGeocode(longitude:Double, latitude:Double): ReverseGeocodeResponse =
        Fetcher(
            fetchSource = { api.reverseGeocode(longitude, latitude) },
            state = dispatcher,
            fallbackSource = { retry() }
        ).flow.w()
}
