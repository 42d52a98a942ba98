package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector that maps emitted preferences and forwards the result to another collector.
 *
 * @property collector The target flow collector to receive the mapped value.
 * @property repository The repository whose [AppPreferencesRepositoryBase.mapPreferencesToState] maps the preferences.
 */
class MappedPreferencesCollector(
    val collector: FlowCollector<PreferenceValues>,
    val repository: AppPreferencesRepositoryBase<*>,
) : FlowCollector<Preferences> {
    /**
     * Each preferences value is mapped once and forwarded; a throw from mapPreferencesToState
     * propagates to the collector of the flow.
     */
    override suspend fun emit(value: Preferences) {
        val updated = repository.mapPreferencesToState(value)
        collector.emit(updated)
    }
}
