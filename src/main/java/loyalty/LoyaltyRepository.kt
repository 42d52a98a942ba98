package loyalty

import account.DeleteAccountUseCase
import fetch.Fetcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import tormevan.app.data.loyalty.LoyaltyResponse

/**
 * The rider's loyalty programme. [fetchSource] loads it on each collection and then passes on
 * every answer to a level join; a 401 ends the session through the logout use case.
 */
class LoyaltyRepository(
    private val api: LoyaltyApi,
    private val logout: DeleteAccountUseCase,
    private val dispatcher: CoroutineDispatcher,
) {
    private val joined = MutableSharedFlow<LoyaltyResponse>(extraBufferCapacity = 1)

    val fetchSource: Flow<LoyaltyResponse>
        get() = merge(Fetcher({ api.getLoyalty() }, dispatcher, fallbackSource = { logout.execute() }).flow, joined)

    suspend fun selectLevel(level: Int): LoyaltyResponse =
        Fetcher({ api.selectLevel(level) }, dispatcher, fallbackSource = { logout.execute() }).flow.first()
            .also { joined.emit(it) }
}
