package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

/**
 * Handles errors when reading app preferences from DataStore.
 *
 * On [IOException] it emits empty preferences. Other throwables are re-thrown.
 */
class PreferencesErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Preferences>, e: Throwable) {
        // Only IOException is recovered; any other throwable ends the flow with that error.
        when (e) {
            is IOException -> {
                logging.ErrorLogger.error(e)
                // Emitting empty preferences lets collectors keep running with defaults instead of
                // failing on a read error.
                collector.emit(value = emptyPreferences())
            }
            else -> {
                throw e
            }
        }
    }
}
