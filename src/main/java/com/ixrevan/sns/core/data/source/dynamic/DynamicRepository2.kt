/*
 * Loads the applicant, required documents, config, strings and feature flags through five
 * DataSource caches backed by CommonService, and publishes them as one DataFlow snapshot. A
 * snapshot is published only when all five caches have a value. Each load goes through
 * loadWithDataFlowUpdate, which first joins initJob and republishes the snapshot when the loaded
 * value differs from the cached one. getAllState runs all five loads at once. Subscribing to
 * serverMessages, and each message it receives, restarts that full fetch through restartFetchJob,
 * and fetchJob holds the run in progress.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.ff.FeatureFlagsManager
import com.ixrevan.log.Logger
import com.ixrevan.log.logTag
import com.ixrevan.sns.core.TokenProvider
import com.ixrevan.sns.core.data.model.AppConfig
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.CountryInfo
import com.ixrevan.sns.core.data.model.DocumentItem
import com.ixrevan.sns.core.data.model.DocumentsData
import com.ixrevan.sns.core.data.model.SNSMessage
import com.ixrevan.sns.core.data.model.TermsDocument
import com.ixrevan.sns.core.data.source.applicant.ApplicantDataSource
import com.ixrevan.sns.core.data.source.common.CommonService
import com.ixrevan.sns.core.data.source.dynamic.Result
import com.ixrevan.sns.core.data.source.settings.SettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import com.ixrevan.log.debug

internal class DynamicRepository2(
    private val settingsRepository: SettingsRepository,
    private val applicantDataSource: ApplicantDataSource,
    private val commonService: CommonService,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val tokenProvider: TokenProvider<String>,
) : DynamicRepository {

    companion object Fetch {
        /**
         * Pool of codes used only to pad the country list; codes are picked at random, so padding
         * may repeat a code.
         */
        private val countryCodes = listOf(
            "ARG", "BRA", "ARM", "ATA", "ATF", "ATG", "AUS", "AUT", "AZE", "BDI", "BEL", "BEN"
        )

        // Trims or pads the country list to the count set by the feature flag; padding uses random codes.
        private suspend fun getCommonServiceCountryCodes(commonService: CommonService): List<DocumentItem> {
            // Copied to a mutable list so padding entries can be appended.
            val countries = commonService.getCountries().toMutableList()

            // A missing or non-numeric flag gives the real size, so the list is returned unchanged
            // through the else branch with an empty loop. For example, 5 countries with a flag of
            // "8" gets 3 random entries, and a flag of "3" keeps the first 3.
            val count = FeatureFlagsManager.flags().countriesCount()?.toIntOrNull() ?: countries.size

            return if (count < countries.size) {
                countries.take(count)
            } else {
                for (i in countries.size until count) {
                    val countryCode = countryCodes.random()
                    countries.add(
                        DocumentItem(
                            TermsDocument(countryCode),
                            CountryInfo(countryCode, translate = "countries.$countryCode"),
                        )
                    )
                }
                return countries
            }
        }
    }

    /**
     * Keyed by applicant id, which is passed straight to commonService.getApplicant.
     */
    private val applicantCache: DataSource<Applicant, String>

    private val documentsCache: DataSource<DocumentsData, Unit>

    private val strings: DataSource<DynamicRepository.StringsKeeperFunction, Unit>

    private val featureFlagsCache: DataSource<DynamicRepository.FeatureFlags, Unit>

    /**
     * Keyed by the reload flag, which is also passed to commonService.getConfig.
     */
    private val configCache: DataSource<AppConfig, Boolean>

    /**
     * The getAllState run started by restartFetchJob; it is replaced on every restart.
     */
    private var fetchJob: Job? = null

    /**
     * Joined before every load and in getAllState; only refreshDataFlow assigns it.
     */
    private var initJob: Job? = null

    /**
     * Each onStart wraps the ones before it, so restartFetchJob runs first on subscription and the
     * join then waits for that fresh fetch. The conflated buffer keeps only the newest unhandled
     * message. Any upstream error is logged and ends the stream. Each message restarts the full
     * fetch. Sharing stays alive 5 s after the last subscriber and replays nothing.
     */
    override val serverMessages: SharedFlow<SNSMessage.ServerMessage> =
        applicantDataSource.observeMessages(tokenProvider.get())
            .buffer(Channel.CONFLATED)
            .onStart { fetchJob?.join() }
            .onStart { restartFetchJob() }
            .catch { Logger.debug(logTag(this@DynamicRepository2), "serverMessages: stream failed: $it") }
            .onEach { restartFetchJob() }
            .shareIn(scope, SharingStarted.WhileSubscribed(5000L), 0)

    /**
     * Runs after serverMessages is built, but that flow fetches nothing until it has a subscriber,
     * so the caches exist before any fetch.
     */
    init {
        applicantCache = DataSource(scope, dispatcher, { id -> commonService.getApplicant(id) }, "${logTag(this)} Applicant")
        documentsCache = DataSource(scope, dispatcher, { commonService.getRequiredDocs() }, "${logTag(this)} Documents")
        configCache = DataSource(scope, dispatcher, { reload -> commonService.getConfig(reload) }, "${logTag(this)} Config")
        strings = DataSource(scope, dispatcher, { commonService.getStrings() }, "${logTag(this)} Strings")
        featureFlagsCache = DataSource(scope, dispatcher, { commonService.getFeatureFlags() }, "${logTag(this)} FeatureFlags")
    }

    /**
     * Stays null until the first snapshot in which all five caches have a value.
     */
    private val mutableDataFlow = MutableStateFlow<DynamicRepository.DataFlow?>(null)

    override val dataFlow: MutableStateFlow<DynamicRepository.DataFlow?> = mutableDataFlow

    private fun restartFetchJob() {
        // Cancelling stops the old getAllState while it waits. The async loads it started belong
        // to scope, not to that job.
        fetchJob?.cancel()
        fetchJob = scope.launch(dispatcher) { getAllState() }
    }

    private fun updateDataFlow() {
        // Each value is the newest one in the cache flow's replay buffer, or null if that cache
        // has not emitted yet.
        val applicant = applicantCache.flow().replayCache.lastOrNull()
        val requiredDocs = documentsCache.flow().replayCache.lastOrNull()
        val config = configCache.flow().replayCache.lastOrNull()
        val strings = this.strings.flow().replayCache.lastOrNull()
        val featureFlags = featureFlagsCache.flow().replayCache.lastOrNull()
        // All or nothing. If, for example, only strings is still missing, nothing is published and
        // the previous snapshot stays in dataFlow.
        if (applicant == null || requiredDocs == null || config == null || strings == null || featureFlags == null) {
            Logger.debug(logTag(this), "updateDataFlow: skipping ...")
            return
        }
        dataFlow.value = DynamicRepository.DataFlow(applicant, requiredDocs, config, strings, featureFlags)
    }

    override suspend fun getAllState() {
        // With no token, nothing loads and dataFlow keeps its value.
        if (settingsRepository.token.isEmpty()) {
            return
        }
        initJob?.join()
        // awaitAll throws the first failure, and then the final updateDataFlow below is not
        // launched.
        awaitAll(
            scope.async { getApplicantAsResult() },
            scope.async { getRequiredIdDocStatusAsResult() },
            scope.async { getConfigAsResult() },
            scope.async { getStringsAsResult() },
            scope.async { getFeatureFlagsAsResult() },
        )
        // Each load has already republished if its value changed. This call publishes the snapshot
        // once more after all five are done.
        scope.launch { updateDataFlow() }
    }

    override suspend fun getApplicantAsResult(id: String, reload: Boolean): Result<Applicant> {
        // The cached value is read before the load, so the comparison in loadWithDataFlowUpdate
        // sees the state from before this call.
        return loadWithDataFlowUpdate(applicantCache.flow().replayCache.lastOrNull()) {
            applicantCache.get(id, reload)
        }
    }

    override suspend fun getConfigAsResult(reload: Boolean): Result<AppConfig> {
        return loadWithDataFlowUpdate(configCache.flow().replayCache.lastOrNull()) {
            // The same flag serves as the cache key and as the reload argument.
            configCache.get(reload, reload)
        }
    }

    suspend fun getFeatureFlagsAsResult(): Result<DynamicRepository.FeatureFlags> {
        return loadWithDataFlowUpdate(featureFlagsCache.flow().replayCache.lastOrNull()) {
            featureFlagsCache.get(Unit)
        }
    }

    suspend fun getStringsAsResult(): Result<DynamicRepository.StringsKeeperFunction> {
        return loadWithDataFlowUpdate(strings.flow().replayCache.lastOrNull()) {
            strings.get(Unit)
        }
    }

    override suspend fun getApplicant(id: String, reload: Boolean): Applicant? {
        return getApplicantAsResult(id, reload).getOrNull()
    }

    override suspend fun getRequiredIdDocStatusAsResult(reload: Boolean): Result<DocumentsData> {
        return loadWithDataFlowUpdate(documentsCache.flow().replayCache.lastOrNull()) {
            documentsCache.get(Unit, reload)
        }
    }

    override suspend fun getApplicant(applicant: Applicant?) {
        // A null applicant is ignored. Otherwise the given applicant is written into the cache and
        // the snapshot is rebuilt without any network load.
        if (applicant != null) {
            applicantCache.update(applicant)
            updateDataFlow()
        }
    }

    override suspend fun getConfig(reload: Boolean): AppConfig? {
        return getConfigAsResult(reload).getOrNull()
    }

    override suspend fun getStrings(): DynamicRepository.StringsKeeperFunction? {
        return getStringsAsResult().getOrNull()
    }

    override suspend fun getFeatureFlags(): DynamicRepository.FeatureFlags? {
        return getFeatureFlagsAsResult().getOrNull()
    }

    // Waits for the init job, runs the task and republishes the data flow when the result changed.
    private suspend fun <T> loadWithDataFlowUpdate(prev: T?, task: suspend () -> T): T {
        initJob?.join()
        // prev is captured by the caller before task runs. If task returns an equal value, for
        // example an unchanged config, no republish happens.
        val result = task()
        // Uses equals, so a new but equal object does not trigger updateDataFlow.
        if (prev != result) {
            updateDataFlow()
        }
        return result
    }

    private suspend fun refreshDataFlow(coroutineScope: CoroutineScope) {
        // The previous initJob is joined before being replaced, so the jobs run one after another.
        // Loads started later then wait for this republish.
        initJob?.join()
        initJob = coroutineScope.launch(dispatcher) { updateDataFlow() }
    }
}
