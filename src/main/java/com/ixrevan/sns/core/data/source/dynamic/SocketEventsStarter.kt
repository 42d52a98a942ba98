/*
 * Starts the repository's fetch with restartFetch, the same call the collector makes for several
 * events.
 */
package com.ixrevan.sns.core.data.source.dynamic

internal class SocketEventsStarter(
    private val repository: DataRepositoryImpl,
) {
    suspend fun start() {
        repository.restartFetch()
    }
}
