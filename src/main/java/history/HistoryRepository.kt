package history

import account.DeleteAccountUseCase
import android.content.Context
import fetch.Fetcher
import java.io.File
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import tormevan.app.data.ridehistory.RideHistory
import tormevan.app.data.ridehistory.RideHistoryListResponse

/**
 * The rider's ride history from the API; a 401 ends the session through the logout use case, as
 * the other repositories do.
 */
class HistoryRepository(
    private val context: Context,
    private val api: HistoryApi,
    private val logout: DeleteAccountUseCase,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend fun getRideHistory(flow: String, page: Int): RideHistoryListResponse =
        Fetcher({ api.getRideHistory(flow, page) }, dispatcher, fallbackSource = { logout.execute() }).flow.first()

    fun getRideHistoryDetails(rideId: Int, flow: String): Flow<RideHistory> =
        Fetcher({ api.getRideHistoryDetails(rideId, flow) }, dispatcher, fallbackSource = { logout.execute() }).flow

    /** Saves the file at the link under the app's cache folder as fileName (replacing an earlier one). */
    suspend fun download(url: String, fileName: String): File = withContext(dispatcher) {
        val file = File(context.cacheDir, fileName)
        api.download(url).byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    }
}
