/*
 * Orders vehicles by their distance from one fixed location, nearest first, using
 * VehicleDistanceUtils.distanceBetween for each side.
 */
package app.ride;

import android.location.Location;

import java.util.Comparator;

import tormevan.app.data.vehicle.Vehicle;

public final class VehicleDistanceComparator<T> implements Comparator {
    public final Location location;

    public VehicleDistanceComparator(Location location) {
        this.location = location;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Vehicle vehicle = (Vehicle) first;
        Location location = this.location;
        // compareValues sorts in ascending order and treats null as smaller than any value.
        return kotlin.comparisons.ComparisonsKt.compareValues(VehicleDistanceUtils.distanceBetween(vehicle, location), VehicleDistanceUtils.distanceBetween((Vehicle) second, location));
    }
}
