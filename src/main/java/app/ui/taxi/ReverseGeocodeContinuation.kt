package app.ui.taxi

import com.google.android.gms.maps.model.LatLng
import tormevan.app.ui.screens.home.taxi.ChoosePlaceOnMapController

// Reverse-geocodes a map location through the controller's route service (longitude first).
suspend fun reverseGeocode(viewModel: ChoosePlaceOnMapController, location: LatLng) =
    viewModel.routeService.reverseGeocode(location.longitude, location.latitude)
