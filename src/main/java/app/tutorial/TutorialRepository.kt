package app.tutorial

import account.DeleteAccountUseCase
import fetch.Fetcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import tormevan.app.data.tutorial.ShortTutorial

/**
 * The tutorials of the rider API. A refused session (401) runs the delete-account use case, as the
 * other repositories do.
 */
class TutorialRepository(
    val api: TutorialApi,
    val deleteAccountUseCase: DeleteAccountUseCase,
    private val dispatcher: CoroutineDispatcher,
) {
    /** The short tutorial of one vehicle for the given type ("START" or "END"). */
    fun fetchShortTutorial(vehicleId: Int, type: String): Flow<ShortTutorial> =
        Fetcher(
            fetchSource = ShortTutorialFetchContinuation(this, vehicleId, type)::invoke,
            dispatcher = dispatcher,
            fallbackSource = ShortTutorialsRefreshContinuation(this)::invoke,
        ).flow
}
