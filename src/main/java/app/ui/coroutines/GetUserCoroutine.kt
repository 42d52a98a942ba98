/*
 * Fetches the user from the view model's user repository.
 */
package app.ui.coroutines

import tormevan.app.ui.RiderAppViewModel

@Suppress("NOTHING_TO_INLINE")
internal inline suspend fun getUserCoroutine(viewModel: RiderAppViewModel) = viewModel.userRepository.getUser()
