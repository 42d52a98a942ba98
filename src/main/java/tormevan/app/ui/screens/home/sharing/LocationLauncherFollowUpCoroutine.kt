/*
 * Sends CenterNone through centerEvents after the location launcher finishes.
 */
package tormevan.app.ui.screens.home.sharing

internal suspend fun SharingHomeViewModel.locationLauncherFollowUpCoroutine() {
    centerEvents.send(SharingHomeViewModel.CenterNone)
}
