/*
 * Turns server socket messages into repository refreshes. Level, status and action-status changes
 * first store any new access token in the payload, then restart the fetch. An added document only
 * restarts it. Queue-status messages are ignored, and any other message is logged as dropped.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.log.Logger
import com.ixrevan.log.tag
import com.ixrevan.sns.core.data.model.SNSMessage
import kotlinx.coroutines.launch

internal class SocketEventsCollector(
    private val repository: DataRepositoryImpl,
) {
    suspend fun collect(event: SNSMessage.ServerMessage) {
        Logger.d(repository.tag(), "Socket event: $event")
        when (event) {
            is SNSMessage.ServerMessage.ApplicantLevelChange -> {
                // The token is replaced only when both the payload and its new token are non-null.
                event.payload?.newToken?.let { repository.tokenProvider.accessToken = it }
                // Launched in the repository scope, so collect returns without waiting for this
                // restart.
                repository.scope.launch(repository.dispatcher) {
                    repository.restartFetch()
                }
            }
            is SNSMessage.ServerMessage.ApplicantStatusChange -> {
                event.payload?.newToken?.let { repository.tokenProvider.accessToken = it }
                repository.scope.launch(repository.dispatcher) {
                    // Waits for the pending dynamic statuses in its own coroutine. A non-success
                    // result passes null, while the restart below runs directly.
                    repository.replaceLastStatus((repository.dynamicStatusDeferred.await() as? DynamicStatusesResult.Success)?.statuses)
                }
                repository.restartFetch()
            }
            is SNSMessage.ServerMessage.ApplicantActionStatusChange -> {
                event.payload?.newToken?.let { repository.tokenProvider.accessToken = it }
                repository.restartFetch()
            }
            is SNSMessage.ServerMessage.AddedIdDoc -> {
                repository.restartFetch()
            }
            is SNSMessage.ServerMessage.ApplicantQueueStatus -> {
            }
            else -> Logger.w(repository.tag(), "Dropped")
        }
    }
}
