package tormevan.app.ui.screens.profile

/**
 * Collects userFlow until cancelled, passing each User to UserCollector.
 */
class ObserveUserCoroutine(
    private val model: ProfileViewModel
) {
    suspend operator fun invoke() {
        model.profileRepository.userFlow.collect(UserCollector(model))
    }
}
