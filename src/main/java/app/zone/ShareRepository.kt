/*
 * Storage contract for zone entities: a live Flow, a one-shot load, and save and insert writes.
 */
package app.zone

import kotlinx.coroutines.flow.Flow
import tormevan.app.data.map.ZoneEntity

interface ShareRepository {
    fun zonesFlow(): Flow<List<ZoneEntity>>
    suspend fun load(): List<ZoneEntity>
    suspend fun save(zones: ArrayList<ZoneEntity>)
    suspend fun insert(zones: List<ZoneEntity>)
    suspend fun replace(zones: List<ZoneEntity>) {
        load()
        insert(zones)
    }
}
