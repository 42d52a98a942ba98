/*
 * Turns a fetched Zones payload into one flat list of ZoneEntity rows, saves them through the
 * repository's share store, then records the payload's version. Each zone kind maps to the same
 * entity shape and is told apart by a type string, which also prefixes its id through
 * ZoneNames.nameOf. keyRef is shared with ZonesTargetContinuation, whose target() fills it.
 * Running target() first gives map() the key under which it stores the version.
 */
package app.zone

import app.util.ZoneNames
import kotlin.jvm.internal.Ref
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.map.Zones

class ZonesMapContinuation(
    private val repository: MapRepository,
    private val keyRef: Ref.ObjectRef<String?>,
) {
    /** Stores every kind of zone as a [ZoneEntity], then records the zones version. */
    suspend fun map(zones: Zones) {
        // Entities are appended in a fixed order: park, speed limit, bonus, paid parking, no-park,
        // then no-go. An empty source list adds nothing.
        val zoneEntities = arrayListOf<ZoneEntity>().apply {
            addAll(zones.parkZones.map {
                // The data slot carries a value specific to each kind: null here, speed for
                // speed-limit and bonus zones, and fee for paid parking. Only park zones keep a
                // badge.
                ZoneEntity(
                    id = ZoneNames.nameOf("ParkZone", it.id),
                    type = "ParkZone",
                    area = it.area,
                    color = it.color,
                    priority = it.priority,
                    vehicleTypes = it.vehicleTypes,
                    workHours = it.workHours,
                    timezone = it.timezone,
                    badge = it.badge,
                    data = null,
                    parkingLimits = it.parkingLimits,
                )
            })

            addAll(zones.speedLimitZones.map {
                ZoneEntity(
                    id = ZoneNames.nameOf("SpeedLimitZone", it.id),
                    type = "SpeedLimitZone",
                    area = it.area,
                    color = it.color,
                    priority = it.priority,
                    vehicleTypes = it.vehicleTypes,
                    workHours = it.workHours,
                    timezone = it.timezone,
                    badge = null,
                    data = it.speed,
                )
            })

            addAll(zones.bonusZones.map {
                ZoneEntity(
                    id = ZoneNames.nameOf("BonusZone", it.id),
                    type = "BonusZone",
                    area = it.area,
                    color = it.color,
                    priority = it.priority,
                    vehicleTypes = it.vehicleTypes,
                    workHours = it.workHours,
                    timezone = it.timezone,
                    badge = null,
                    data = it.speed,
                )
            })

            addAll(zones.paidParkingZones.map {
                // Paid parking and park zones are the only kinds given parkingLimits.
                ZoneEntity(
                    id = ZoneNames.nameOf("PaidParkingZone", it.id),
                    type = "PaidParkingZone",
                    area = it.area,
                    color = it.color,
                    priority = it.priority,
                    vehicleTypes = it.vehicleTypes,
                    workHours = it.workHours,
                    timezone = it.timezone,
                    badge = null,
                    data = it.fee,
                    parkingLimits = it.parkingLimits,
                )
            })

            addAll(zones.noParkZones.map {
                ZoneEntity(
                    id = ZoneNames.nameOf("NoParkZone", it.id),
                    type = "NoParkZone",
                    area = it.area,
                    color = it.color,
                    priority = it.priority,
                    vehicleTypes = it.vehicleTypes,
                    workHours = it.workHours,
                    timezone = it.timezone,
                    badge = null,
                    data = null,
                )
            })

            addAll(zones.noGoZones.map {
                ZoneEntity(
                    id = ZoneNames.nameOf("NoGoZone", it.id),
                    type = "NoGoZone",
                    area = it.area,
                    color = it.color,
                    priority = it.priority,
                    vehicleTypes = it.vehicleTypes,
                    workHours = it.workHours,
                    timezone = it.timezone,
                    badge = null,
                    data = null,
                )
            })
        }

        // The version is written only after this save returns, so a save that throws records no
        // new version.
        repository.share.save(zoneEntities)

        // keyRef.element is null if target() has not set it, and it is passed on as is.
        repository.preferences.saveZonesVersion(zones.version, keyRef.element)
    }
}
