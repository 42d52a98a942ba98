package app.network

internal class LoadAppTrackingCall(private val repository: RiderAppRepository) {

    suspend operator fun invoke() {
        // This call only runs repository.deleteAccountUseCase.execute() and makes no API request.
        repository.deleteAccountUseCase.execute()
    }
}
