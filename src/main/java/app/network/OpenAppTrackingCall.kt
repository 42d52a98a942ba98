package app.network

internal class OpenAppTrackingCall(private val repository: OpenAppRepositoryImpl) {

    suspend operator fun invoke() {
        // This call only runs repository.deleteAccountUseCase.execute() and makes no API request.
        repository.deleteAccountUseCase.execute()
    }
}
