/*
 * Refreshes applicant and documents data and then publishes the result through the repository's
 * data flow. Both level names are read from the documents cache, and refreshDataFlow runs on
 * success and on any failure other than cancellation.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.log.Log
import com.ixrevan.log.tag
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class UpdateDocumentStatusAndApplicantSource(
    private val dynamicRepository: DataRepositoryImpl,
    private val scope: CoroutineScope
) : suspend (CoroutineScope) -> Unit {

    // Reloads applicant and documents in parallel; a changed level forces a config reload.
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        try {
            // This is captured before the reloads so that it holds the level from before this
            // update.
            val oldLevelName = dynamicRepository.documentsCache.getData(false).applicant?.levelName

            awaitAll(
                scope.async {
                    dynamicRepository.applicantCache.reload()
                },
                scope.async {
                    dynamicRepository.documentsCache.reload()
                }
            )

            val newLevelName = dynamicRepository.documentsCache.getData(false).applicant?.levelName

            // A change from null to B counts, but a change from A to null does not.
            val levelChanged = newLevelName != oldLevelName && newLevelName != null

            Log.d(message = "level changed $levelChanged", tag = coroutineScope.tag())

            if (levelChanged) {
                dynamicRepository.configCache.reload(forced = true)
            }

            dynamicRepository.refreshDataFlow()
        } catch (t: Throwable) {
            Log.e(message = "update exception: $t", tag = coroutineScope.tag())
            // Cancellation is rethrown so the coroutine stops; other errors still refresh the flow
            // with whatever the caches hold.
            if (t is CancellationException) throw t
            dynamicRepository.refreshDataFlow()
        }
    }

}
