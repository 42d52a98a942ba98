package app.ui.coroutines

import tormevan.app.ui.RiderAppViewModel

/**
 * Thin wrapper so the refresh can be passed as a launchRequest action.
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun refreshTokenCoroutine(viewModel: RiderAppViewModel) =
    viewModel.userRepository.refreshToken()

/** A refreshed token starts settings collection in the scope that asked for the refresh. */
internal fun refreshTokenSuccessCoroutine(viewModel: RiderAppViewModel, scope: kotlinx.coroutines.CoroutineScope) =
    viewModel.startSettingsCollection(scope)
