/*
 * Keeps applying each non-null user from the repository flow until the calling coroutine is
 * cancelled.
 */
package tormevan.app.ui.screens.profile

import kotlinx.coroutines.flow.filterNotNull

class ObserveUserCoroutine(
    private val model: ProfileViewModel
) {
    suspend operator fun invoke() {
        model.profileRepository.userFlow.filterNotNull().collect(UserCollector(model))
    }
}
