/*
 * A callback that opens the navigation drawer through the view model.
 */
package app.home

import tormevan.app.ui.screens.home.HomeViewModel

class OpenDrawerRefC(private val model: HomeViewModel) : () -> Unit {
    override operator fun invoke() = model.openNavigationDrawer()
}
