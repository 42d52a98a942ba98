/*
 * Lets callers pass the ride status as ride and the localization as localization to the other
 * RideCardContent, which takes them as rideState and strings.
 */
package app.ui.taxi

import androidx.compose.runtime.Composable
import core.data.localization.Localization
import tormevan.app.data.taxi.Driver
import tormevan.app.data.taxi.RideStatus

/** Draws the ride card ([RideCardContent]) of a ride in [ride] status. */
@Composable
internal fun RideCardContent(
    pickupAddress: String,
    ride: RideStatus,
    dropoffAddress: String,
    onCancelClick: () -> Unit,
    note: String,
    localization: Localization,
    driver: Driver,
    onDriverClick: () -> Unit,
    onCallClick: () -> Unit,
) {
    // The call returns a function, and the trailing () invokes it at once, so the card is drawn in
    // this composition.
    RideCardContent(
        pickupAddress = pickupAddress,
        rideState = ride,
        dropoffAddress = dropoffAddress,
        onCancelClick = onCancelClick,
        note = note,
        strings = localization,
        driver = driver,
        onDriverClick = onDriverClick,
        onCallClick = onCallClick,
    )()
}
