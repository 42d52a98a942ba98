/*
 * Turns a flow of preference values into a flow of the never-ask-again location flag, one per
 * upstream value.
 */
package app.belmetra

import app.data.preferences.PreferenceValues
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NeverAskAgainFlow(
    private val upstream: Flow<PreferenceValues>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { collector.emit(it.isNeverAskAgainLocation) }
    }
}
