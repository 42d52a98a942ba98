/*
 * Keeps a shared state of translations built from the stored localization items, and refreshes
 * those items from the network for the resolved language. A one-shot trigger flow fetches the
 * items, saves them through the store and records the update time, retrying until one attempt
 * succeeds. Each store emission is then rebuilt into a new map. scope, source and store must be
 * set before localizationFlow is first read, because the lazy state dereferences them with !!.
 */
package core.data.localization

import logging.ErrorLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import fetch.Fetcher
import app.data.preferences.AppPreferencesRepositoryBase
import tormevan.core.data.app.LocalizationResponse
import java.util.Locale

abstract class LocalizationRepository<APR : AppPreferencesRepositoryBase<*>> :
    LocalizationFlowProvider {

    var scope: CoroutineDispatcher? = null
    var source: APR? = null
    var store: LocalizationStore? = null
    /**
     * Once true, a restarted trigger flow emits once and stops without fetching again.
     */
    private var loaded = false

    private val lazyState by lazy {
        // combine emits only after both flows have emitted once; associate keeps the last value
        // when a key repeats.
        combine(store!!.getLocalizationFlow(), flow {
            // Emit once so the stored values show before the first fetch finishes
            emit(Unit)
            if (loaded) {
                return@flow
            }
            val language = resolveLanguage(this@LocalizationRepository)
            val refreshToken = source!!.observe().first().refreshToken
            // updateLocalization returns false on any exception, so a failed fetch or save is
            // retried every 5000 ms.
            while (!updateLocalization(language, refreshToken)) {
                delay(5000)
            }
            loaded = true
        }) { items, _ -> Localization(items.associate { it.key to it.value }) }
            .stateIn(CoroutineScope(scope!!), SharingStarted.WhileSubscribed(5000), Localization())
    }

    override fun localizationFlow() = lazyState

    suspend fun updateLocalization(language: String, refreshToken: String?) =
        try {
            Fetcher({ fetchLocalization(language) }, scope!!).flow.first().let {
                it.toPairList().also { pairs ->
                    if (refreshToken == null) {
                        store!!.saveLocalizationsDefault(pairs)
                    } else {
                        store!!.saveLocalizations(pairs)
                    }
                }
                // Runs only after the items are saved, so a failed save leaves the date unchanged
                // and the attempt counts as failed.
                source!!.setLastLocalizationUpdate(it.dateUpdated)
            }
            true
        } catch (e: Exception) {
            ErrorLogger.log(e)
            false
        }

    abstract suspend fun fetchLocalization(language: String): LocalizationResponse

    companion object {

        @JvmStatic
        suspend fun <APR : AppPreferencesRepositoryBase<*>>
            resolveLanguage(repository: LocalizationRepository<APR>) =
            repository.source!!.dataStore.data.first()[AppPreferencesRepositoryBase.PreferenceKeys.appLanguageCode].let {
                if (it.isNullOrEmpty()) {
                    Locale.getDefault().language.let {
                        (if (it != null && it.isNotEmpty() && it.length == 2) {
                            it.uppercase(Locale.ROOT)
                        } else {
                            "EN"
                        }).also {
                            repository.source!!.refreshLocalization(it)
                        }
                    }
                } else {
                    it
                }
            }
    }
}
