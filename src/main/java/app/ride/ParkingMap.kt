/*
 * Keeps parking markers on the map in step with a parking list. Each time the map, the list,
 * enabled or flag changes, every current marker from the supplier is passed to g_2.c and the
 * caller is told there are no markers. When drawing is allowed, a fresh marker is then added for
 * each parking and that array is reported through onMarkers.
 */
package app.ride

import android.os.RemoteException
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import tormevan.app.data.vehicle.Parking

@Composable
fun ParkingOnMap(
    map: qc.a_2,
    markersSupplier: () -> Array<sc.j_2>,
    onMarkers: (Array<sc.j_2>) -> Unit,
    parkings: List<Parking>?,
    flag: Boolean?,
    enabled: Boolean,
    zIndex: Float
) {

    // The keys are map, parkings, enabled and flag only, so a change to zIndex or markersSupplier
    // alone does not rebuild the markers.
    LaunchedEffect(
        map,
        parkings,
        enabled,
        flag
    ) {
        // Old markers are read through the supplier and handed on before the empty array is
        // reported, so the caller never keeps markers from an earlier run.
        markersSupplier().forEach { marker ->
            com.google.gson.internal.g_2.c(marker)
        }
        onMarkers(emptyArray())
        // flag must be exactly false: null or true leaves the array empty, as does a null list or
        // enabled being false.
        if (parkings != null && enabled && flag == false) {
            // mapNotNull drops any parking for which map.a returns null, so the reported array can
            // be shorter than the list.
            val markers = parkings.mapNotNull { parking ->
                map.a(
                    sc.k_2().apply {
                        c(parking.coordinates.toLatLng())
                        e = 0.5f
                        f = 1f
                        // Marker icon loaded from a drawable resource
                        d = try {
                            val factory = androidx.appcompat.widget.q_2.a
                            nb.p_2.h(factory, "IBitmapDescriptorFactory is not initialized")
                            sc.a_2(factory.y1(2131231426))
                        } catch (exception: RemoteException) {
                            throw sc.s_2(exception)
                        }
                        n = zIndex
                    }
                )
            }
            onMarkers(markers.toTypedArray())
        }
    }
}
