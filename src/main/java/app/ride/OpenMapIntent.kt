/*
 * Builds a chooser intent that opens a map app at the given coordinates, using a geo URI whose
 * query repeats the same point; for example, 52.5 and 13.4 give geo:52.5,13.4?q=52.5,13.4.
 */
package app.ride

import android.content.Context
import android.content.Intent
import android.net.Uri
import tormevan.core.data.map.Coordinates

class OpenMapIntent(
    private val coordinates: Coordinates,
) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        val latitude = coordinates.latitude
        val longitude = coordinates.longitude
        val geoPrefix = "geo:"
        val latLongSeparator = ","
        val labelPrefix = "?q="
        return Intent.createChooser(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("$geoPrefix$latitude$latLongSeparator$longitude$labelPrefix$latitude$latLongSeparator$longitude"),
            ),
            ""
        )
    }
}
