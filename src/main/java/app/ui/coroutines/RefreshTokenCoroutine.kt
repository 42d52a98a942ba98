package app.ui.coroutines

import tormevan.app.ui.RiderAppViewModel

/**
 * Thin wrapper so the refresh can be passed as a launchRequest action.
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun refreshTokenCoroutine(viewModel: RiderAppViewModel) =
    viewModel.userRepository.refreshToken()
