/*
 * Sends CenterNone through the view model's centerEvents when the map is centered.
 */
package tormevan.app.ui.screens.home.sharing

internal suspend fun SharingHomeViewModel.centerMapCoroutine() {
    centerEvents.send(SharingHomeViewModel.CenterNone)
}
