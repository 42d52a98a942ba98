package tormevan.app.ui.screens.home.sharing


import tormevan.app.data.vehicle.Vehicle

// Orders vehicles by batteryLevel, highest first
internal class VehicleDistanceComparator: Comparator<Vehicle> {
    /**
     * Arguments are passed swapped so higher battery levels sort before lower ones.
     */
    override fun compare(o1: Vehicle, o2: Vehicle): Int = compareValues(o2.batteryLevel, o1.batteryLevel)
}
