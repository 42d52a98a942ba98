/*
 * Pairs a stored zone with whether parking is enabled for it.
 */
package app.zone

import tormevan.app.data.map.ZoneEntity

data class ZoneEntityState(
    val zone: ZoneEntity,
    val parkingEnabled: Boolean,
)
