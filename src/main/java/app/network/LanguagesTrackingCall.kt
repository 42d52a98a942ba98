/*
 * Runs execute on the repository's deleteAccountUseCase and returns Unit.
 */
package app.network

internal class LanguagesTrackingCall(private val repository: CarSettings) : suspend () -> Unit {

    override suspend fun invoke() {
        repository.deleteAccountUseCase.execute()
    }
}
