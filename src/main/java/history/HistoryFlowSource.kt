package history

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tormevan.app.data.ridehistory.RideHistory

/**
 * The ride history of one flow, loaded a page at a time (the paging library is not served here):
 * [items] is null until the first page arrives, then every ride loaded so far.
 */
class HistoryFlowSource(private val repository: HistoryRepository, private val flow: String) {
    private val loaded = MutableStateFlow<List<RideHistory>?>(null)
    val items: StateFlow<List<RideHistory>?> = loaded
    private var nextPage = 1
    private var lastPage = 1

    /** Appends the next page while there is one; after the last page it does nothing. */
    suspend fun loadNextPage() {
        if (nextPage > lastPage) return
        val response = repository.getRideHistory(flow, nextPage)
        lastPage = response.page.lastPage
        nextPage = response.page.currentPage + 1
        loaded.value = loaded.value.orEmpty() + response.rideHistory
    }
}
