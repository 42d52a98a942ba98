package tormevan.app

import stubs.MapStandIn

/**
 * The host parts that need a device, Play services or the Play Store (the map renderer, the camera,
 * Play's in-app review): a device's own, unless the start sets the system property
 * `rider.host.standins` to true (the app run under Robolectric), where the stand-ins in stubs/ take
 * their place. The setting is read here alone; each host part chooses through this object.
 */
object HostParts {
    val standIns: Boolean get() = System.getProperty("rider.host.standins").toBoolean()

    /** The map renderer and camera every map of the app draws through: Google's map (null), or here the one map stand-in. */
    val map: MapStandIn? get() = if (standIns) mapStandIn else null
    private val mapStandIn by lazy { MapStandIn() }
}
