/*
 * Each invocation runs the repository's deleteAccountUseCase once and returns nothing.
 */
package app.tutorial

class ShortTutorialsRefreshContinuation constructor(private val repository: TutorialRepository) {
    suspend operator fun invoke() {
        repository.deleteAccountUseCase.execute()
    }
}
