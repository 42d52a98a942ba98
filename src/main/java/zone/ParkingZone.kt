package zone

import tormevan.core.data.map.Area

/**
 * What every map zone read from the zones response has in common.
 */
interface ParkingZone {
    val id: Int
    val area: Area
    val color: String?
    val priority: Int
    val vehicleTypes: List<String>
    val workHours: List<List<Int>>
    val timezone: String
}
