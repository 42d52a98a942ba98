/*
 * Maps each emitted user profile to its camera never-ask-again flag, one Boolean per profile,
 * without deduplication. Each collect starts a new upstream collection.
 */
package camera.permission

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile.UserProfile

public class NeverAskAgainFlow(
    private val upstream: Flow<UserProfile>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NeverAskAgainCollector(collector))
    }
}

public class NeverAskAgainCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<UserProfile> {
    override suspend fun emit(value: UserProfile) {
        downstream.emit(value.neverAskAgainCamera)
    }
}
