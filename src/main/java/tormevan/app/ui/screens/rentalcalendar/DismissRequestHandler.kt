/*
 * Pops the back stack up to "homeRoute" through the view model's navigator, which must already be
 * assigned.
 */
package tormevan.app.ui.screens.rentalcalendar

import app.navigation.NavigationAction

class DismissRequestHandler(private val viewModel: CalendarViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigator.sendEvent(
            NavigationAction.PopBackStackUpToAction(
                route = "homeRoute"
            )
        )
    }
}
