package core.data.localization

import android.os.Build
import logging.ErrorLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import fetch.Fetcher
import app.network.RideContext

abstract class SettingsRepository<S : LocalizationMarker> {

    var scope: CoroutineDispatcher? = null

    private val lazyState by lazy {
        flow<S> {
            // Retries every five seconds until one emission succeeds; the state stays null until
            // then.
            while (!fetchSettings(this)) {
                delay(5000)
            }
        }
            .stateIn(CoroutineScope(scope!!), SharingStarted.Lazily, null)
    }

    fun getSettingsState() = lazyState

    /**
     * Both casts assume the concrete type is RideContext and the response is an S.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun fetchSettings(collector: FlowCollector<S>) = try {
        collector.emit(Fetcher({
            // Platform, OS version and app version name without its suffix
            (this@SettingsRepository as RideContext).settingsSource.fetchRiderSettings(
                "ANDROID",
                Build.VERSION.RELEASE,
                "6.73".split("-").first()
            )
        }, scope!!).flow.first() as S)
        true
    } catch (e: Exception) {
        ErrorLogger.log(e)
        false
    }

    companion object {
        /**
         * The static form of [fetchSettings] that the compiled state object of this fetch
         * (EmitSettingsContinuation) resumes through; with no collector, the settings are fetched
         * and dropped.
         */
        @JvmStatic
        suspend fun <S : LocalizationMarker> fetchSettings(
            repository: SettingsRepository<S>,
            collector: FlowCollector<S>?,
        ): Boolean = repository.fetchSettings(collector ?: FlowCollector { })
    }
}
