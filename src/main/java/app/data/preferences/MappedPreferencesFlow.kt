/*
 * Wraps an upstream preferences flow. Each collection builds a new MappedPreferencesCollector, so
 * every emitted Preferences reaches the downstream collector as the result of
 * mapPreferencesToState.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedPreferencesFlow(
    val upstream: Flow<Preferences>,
    val repository: AppPreferencesRepositoryBase<*>,
    ) : Flow<PreferenceValues> {
    override suspend fun collect(collector: FlowCollector<PreferenceValues>) {
        upstream.collect(
            MappedPreferencesCollector(
                collector = collector,
                repository = repository,
            ),
        )
    }
}
