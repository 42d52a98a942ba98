/*
 * When the view loads, centers the map on the user via centerUser.
 */
package tormevan.app.ui.screens.home.sharing

internal suspend fun SharingHomeViewModel.sharingHomeViewLoadCoroutine() {
    centerUser()
}
