package zones

import tormevan.app.data.map.ZoneEntity

/** A zone as the map draws it: enabled is false when parking there is closed (its limit reached). */
data class ZoneItem(val zone: ZoneEntity, val enabled: Boolean)
