/*
 * Starts a ride from the screen's navigation arguments and an optional location.
 */
package app.startride

import com.google.android.gms.maps.model.LatLng
import tormevan.app.ui.screens.startride.StartRideViewModel

/**
 * A null location sends null for both coordinates, with longitude passed before latitude.
 */
internal suspend fun startRideClick(viewModel: StartRideViewModel, location: LatLng?) =
    viewModel.rideStatusSource.startRide(
        viewModel.args.vehicleId, location?.longitude, location?.latitude,
        viewModel.args.paymentMethodId, viewModel.args.addonsIds
    )
