/*
 * Maps a stream of preference snapshots to the location never-ask-again flag by wrapping each
 * downstream collector, so every upstream value is converted as it arrives.
 */
package locationrationale.ui

import app.data.preferences.PreferenceValues
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper for the never-ask-again flag.
 */
class NeverAskAgainFlow(private val upstream: Flow<PreferenceValues>) : Flow<Boolean> {
    /**
     * Collector that emits the never-ask-again flag.
     */
    class NeverAskAgainCollector(private val upstream: FlowCollector<Boolean>) : FlowCollector<PreferenceValues> {
        override suspend fun emit(value: PreferenceValues) {
            // One Boolean is emitted per snapshot, repeats included.
            upstream.emit(value.isNeverAskAgainLocation())
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            NeverAskAgainCollector(collector)
        )
    }
}
