/*
 * Holds the shared dependencies that the rental Call and Fallback classes read, and fetches model
 * details directly through Fetcher. The API, localSource, dispatcher and Moshi instance are
 * internal, so classes in this module can reach them.
 */
package rent

import fetch.Fetcher
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import account.DeleteAccountUseCase
import tormevan.app.data.rent.ModelDetailsBody
import tormevan.app.data.rent.ModelDetailsResponse

/**
 * sessionStore is a Moshi instance used for JSON parsing, and scope is a CoroutineDispatcher
 * handed to Fetcher.
 */
class RentRepository(
    internal val api: RentApi,
    internal val localSource: DeleteAccountUseCase,
    internal val scope: CoroutineDispatcher,
    internal val sessionStore: Moshi
) {

    /**
     * Passes the model-details POST to Fetcher as fetchSource and localSource.execute() as
     * fallbackSource, then suspends until the flow's first value. If the flow completes without
     * emitting, first() throws NoSuchElementException.
     */
    suspend fun modelDetails(
        pickupLocation: Int,
        returnLocation: Int,
        pickupDate: String,
        returnDate: String,
        modelId: Int,
        addons: List<Int>
    ): ModelDetailsResponse =
        Fetcher(
            fetchSource = {
                api.modelDetails(
                    ModelDetailsBody(
                        pickupLocation = pickupLocation,
                        returnLocation = returnLocation,
                        pickupDate = pickupDate,
                        returnDate = returnDate,
                        modelId = modelId,
                        addons = addons
                    )
                )
            },
            dispatcher = scope,
            fallbackSource = { localSource.execute() }
        ).flow.first()

}
