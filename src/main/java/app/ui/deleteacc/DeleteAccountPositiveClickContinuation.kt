/*
 * Deletes the user by building a Fetcher from the repository's delete and fallback calls on its
 * dispatcher, then suspends for the first value emitted and discards it.
 */
package app.ui.deleteacc

import fetch.Fetcher
import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.deleteacc.DeleteAccountViewModel
import user.repository.DeleteUserContinuation
import user.repository.DeleteUserFallbackContinuation

suspend fun DeleteAccountPositiveClickContinuation(model: DeleteAccountViewModel) {
    val repo = model.preferences
    Fetcher(
        fetchSource = DeleteUserContinuation(repo)::invoke,
        dispatcher = repo.dispatcher,
        fallbackSource = DeleteUserFallbackContinuation(repo)::invoke,
    ).flow.first()
}
