package app.zone

import account.DeleteAccountUseCase
import fetch.Fetcher
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import user.repository.UserRepositoryImpl

/**
 * The map's zones: loads the rider's fleet zones from the rider API into the zone cache
 * ([share], whose zones flow the map draws) and keeps the version the cache holds. A 401 ends
 * the session as every authenticated call does.
 */
class MapRepository(
    val api: ZonesApi,
    val fleetIdProvider: UserRepositoryImpl,
    val share: ShareRepository,
    val deleteAccount: DeleteAccountUseCase,
    private val dispatcher: CoroutineDispatcher,
) {
    /** The version of the zones in the cache and the key they were loaded under. */
    data class ZonesVersion(val version: String? = null, val zonesKey: String? = null)

    class ZonesVersionStore {
        private val state = MutableStateFlow(ZonesVersion())

        fun observe(): Flow<ZonesVersion> = state

        fun saveZonesVersion(version: String, key: String?) {
            state.value = ZonesVersion(version, key)
        }
    }

    val preferences = ZonesVersionStore()

    fun zones(): Flow<List<tormevan.app.data.map.ZoneEntity>> = share.zonesFlow()

    suspend fun refreshZones() {
        val key = Ref.ObjectRef<String?>()
        ZonesTargetContinuation(key, this).target()
        val zones = Fetcher(
            fetchSource = { ZonesFetchContinuation(this).fetch() },
            dispatcher = dispatcher,
            fallbackSource = { ZonesSyncContinuation(this).sync() },
        ).flow.first()
        ZonesMapContinuation(this, key).map(zones)
    }
}
