package tormevan.app.ui.screens.home.sharing

import home.HomeTabState
import tormevan.app.data.user.User

/**
 * The sharing home's state: the signed-in rider, the flow's state from the vehicles answer,
 * whether a ride may start, and the fleet's message.
 */
data class SharingHomeState(
    val user: User,
    val homeState: HomeTabState?,
    val canStartRide: Boolean,
    val fleetMessage: String?,
)
