/*
 * A marker predicate that returns true for every j_2 it receives.
 */
package app.ridehistory.map

import com.google.android.gms.maps.model.Marker as j_2

private object AcceptAllPredicate: (j_2) -> Boolean {
    override fun invoke(item: j_2): Boolean {
        return true
    }
}
