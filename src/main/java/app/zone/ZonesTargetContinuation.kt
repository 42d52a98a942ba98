/*
 * Copies zonesKey from the first emitted preferences value into the shared keyRef, which
 * ZonesMapContinuation then reads.
 */
package app.zone

import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

class ZonesTargetContinuation(
    private val keyRef: Ref.ObjectRef<String?>,
    private val repository: MapRepository,
) {
    suspend fun target() {
        keyRef.element = repository.preferences.observe().first().zonesKey
    }
}
