package app.request

internal suspend fun SumsubRepository.saveSumsubData() {
    deleteAccountUseCase.execute()
}
