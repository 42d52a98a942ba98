/*
 * Serves app config, strings and feature flags from cached data sources and starts background
 * reloads in the coroutine scope it is given. A reload goes through getAll, which launches a
 * feature-flag update and a refresh of a timestamp state flow side by side. restartFetch keeps
 * only one reload job tracked by cancelling the previous one first. The read methods call fetch
 * with shouldRefresh set to false.
 */
package com.ixrevan.sns.core.data.source.dynamic

import android.os.SystemClock
import com.ixrevan.log.LogTags
import com.ixrevan.log.Logger
import com.ixrevan.sns.core.data.model.AppConfig
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.DocumentsData
import com.ixrevan.sns.core.data.source.dynamic.DataModels.FeatureFlags
import com.ixrevan.sns.core.data.source.dynamic.DataModels.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.ixrevan.log.log

class DataRepositoryImpl(
    private val scope: CoroutineScope,
    internal val applicantCache: DataSource<Applicant>,
    internal val configCache: DataSource<AppConfig>,
    internal val documentsCache: DataSource<DocumentsData>,
    private val featureFlagsCache: DataSource<FeatureFlags>,
    internal val stringsCache: DataSource<Strings>
) : Repository {

    /** The running reload of all the data, started by [restartFetch]. */
    internal var fetchJob: Job? = null

    /** Cancels a reload still running and starts a new one. */
    internal fun restartFetch() {
        fetchJob?.cancel()
        // The launched coroutine passes its own scope to getAll, so both child launches belong to
        // fetchJob and are cancelled with it.
        fetchJob = scope.launch { getAll(this) }
    }

    override suspend fun config(): AppConfig? = getConfigAsResult(false).getOrNull()

    /**
     * Yields null when the fetch result is a failure, because getOrNull maps failure to null.
     */
    override suspend fun strings(): Map<String, String>? = getStringsAsResult().getOrNull()?.values

    override suspend fun featureFlags(): Map<String, Boolean>? = getFeatureFlagsAsResult().getOrNull()?.flags

    /**
     * Returns as soon as both children are launched; the enclosing coroutine completes only after
     * both finish.
     */
    private suspend fun getAll(scope: CoroutineScope) {
        scope.launch { featureFlagsCache.update() }
        scope.launch { refreshDataFlow() }
    }

    // Every two minutes reloads all data while the scope is alive
    private suspend fun restartManualUpdate(scope: CoroutineScope) {
        scope.launch {
            while (isActive) {
                delay(MANUALLY_UPDATE_INTERVAL)
                ensureActive()
                Logger.log(LogTags(), "Manually update data")
                // Ticks never wait for the prior reload, so a reload taking over two minutes
                // overlaps the next.
                launch { getAll(this) }
            }
        }
    }

    private fun socketEventsFlow(scope: CoroutineScope) {
        scope.launch { getAll(this) }
    }

    private fun socketEventsFlowSecond(scope: CoroutineScope) {
        scope.launch { getAll(this) }
    }

    /**
     * Holds the elapsed-realtime milliseconds of the latest refresh, starting at 0.
     */
    private val mutableDataFlow = MutableStateFlow(0L)


    private suspend fun getApplicantAsResult(shouldRefresh: Boolean, id: String): Result<Applicant> = applicantCache.fetch(shouldRefresh, id)

    private suspend fun getConfigAsResult(shouldRefresh: Boolean): Result<AppConfig> = configCache.fetch(shouldRefresh)

    private suspend fun getFeatureFlagsAsResult(): Result<FeatureFlags> {
        return featureFlagsCache.fetch(false)
    }

    private suspend fun getRequiredIdDocStatus(shouldRefresh: Boolean): Result<DocumentsData> = documentsCache.fetch(shouldRefresh)

    private suspend fun getStringsAsResult(): Result<Strings> {
        return stringsCache.fetch(false)
    }

    internal fun refreshDataFlow() {
        // Boot-relative time increases, so each call in a new millisecond changes the value and
        // the StateFlow emits.
        mutableDataFlow.value = SystemClock.elapsedRealtime()
    }

    companion object {

        /**
         * 2 * 60 * 1000 gives 120000 milliseconds.
         */
        private const val MANUALLY_UPDATE_INTERVAL = 2 * 60 * 1000L
    }
}
