/*
 * Centers on the user when permission is granted; otherwise sends CenterNone through centerEvents.
 */
package tormevan.app.ui.screens.home.sharing

internal suspend fun SharingHomeViewModel.locationPermissionResultCoroutine(isGranted: Boolean) {
    if (isGranted) {
        centerUser()
    } else {
        centerEvents.send(SharingHomeViewModel.CenterNone)
    }
}
