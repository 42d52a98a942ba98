package tormevan.app.data.taxi

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

/**
 * A stop of a taxi route: the name shown in its field, its point and the token the API knows it
 * by (empty while the stop is not chosen yet).
 */
data class Place(
    val name: String,
    val longitude: Double,
    val latitude: Double,
    val token: String,
) : Serializable {
    val coordinates: LatLng get() = LatLng(latitude, longitude)
}
