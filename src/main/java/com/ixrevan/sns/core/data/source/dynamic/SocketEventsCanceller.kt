/*
 * Cancels the repository's current fetch job, if there is one.
 */
package com.ixrevan.sns.core.data.source.dynamic

internal class SocketEventsCanceller(
    private val repository: DataRepositoryImpl,
) {
    suspend fun cancel() {
        repository.fetchJob?.cancel(null)
    }
}
