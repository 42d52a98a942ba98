package app.request

/**
 * Forwards the id unchanged and returns the API result with no caching.
 */
internal suspend fun SumsubRepository.fetchSumsubData(userVerificationId: String) = sumsubApi.getSumsubAccessToken(userVerificationId)
