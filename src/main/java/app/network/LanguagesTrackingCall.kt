package app.network

internal class LanguagesTrackingCall(private val repository: RiderAppRepository) {

    operator suspend fun invoke() {
        // This call only runs repository.deleteAccountUseCase.execute() and makes no API request.
        repository.deleteAccountUseCase.execute()
    }
}
