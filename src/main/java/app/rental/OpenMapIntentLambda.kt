/*
 * Builds a chooser intent that opens the selected vehicle's location in any app handling geo URIs.
 */
package app.rental

import android.content.Context
import android.content.Intent
import android.net.Uri
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

internal class OpenMapIntentLambda(
    private val viewModel: RentalHomeViewModel,
) : (Context?) -> Intent {
    override fun invoke(context: Context?): Intent {
        // The cast throws when no vehicle is selected, since a null value cannot become Vehicle.
        val vehicle = viewModel.selectedVehicleFlow.value as Vehicle
        val latitude = vehicle.coordinates.latitude
        val longitude = vehicle.coordinates.longitude
        // The URI both places and queries the point, so latitude 1.5 and longitude 2.5 give
        // geo:1.5,2.5?q=1.5,2.5.
        val baseIntent = Intent("android.intent.action.VIEW", Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude"))
        return Intent.createChooser(baseIntent, "")
    }
}
