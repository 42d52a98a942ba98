/*
 * Runs execute on the repository's deleteAccountUseCase and returns Unit.
 */
package app.network

internal class OpenAppTrackingCall(private val repository: ServiceModule) : suspend () -> Unit {

    override suspend fun invoke() {
        repository.deleteAccountUseCase.execute()
    }
}
