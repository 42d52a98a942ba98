/*
 * Adapts a UserProfile collector into a String one by forwarding each profile's deepLinkScreen
 * value downstream.
 */
package app.home

import profile.UserProfile
import kotlinx.coroutines.flow.FlowCollector

class MapEmitter(private val downstream: FlowCollector<String>) : FlowCollector<UserProfile> {
    override suspend fun emit(value: UserProfile) = downstream.emit(value.deepLinkScreen)
}
