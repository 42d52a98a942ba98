/*
 * Each invocation runs the repository's deleteAccountUseCase once and returns nothing.
 */
package app.tutorial

class TutorialsRefreshContinuation constructor(private val repository: TutorialRepository) {
    suspend operator fun invoke() {
        repository.deleteAccountUseCase.execute()
    }
}
