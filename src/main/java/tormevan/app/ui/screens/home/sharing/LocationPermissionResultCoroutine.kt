package tormevan.app.ui.screens.home.sharing

/**
 * A denied permission sends CenterNone, so the map is not moved.
 */
internal suspend fun SharingHomeViewModel.locationPermissionResultCoroutine(isGranted: Boolean) {
    if (isGranted) {
        emitCenterEvent()
    } else {
        centerEventChannel.send(SharingHomeViewModel.CenterNone)
    }
}
