/*
 * Forwards the name of each emitted profile downstream. At runtime T must be UserProfile, because
 * any other value fails the cast.
 */
package app.rental

import kotlinx.coroutines.flow.FlowCollector
import profile.UserProfile

class MappingFlowCollector<T>(private val downstream: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as UserProfile).name)
    }
}
