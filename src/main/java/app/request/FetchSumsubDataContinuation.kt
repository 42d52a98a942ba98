/*
 * Suspends while primary fetches an access token for the given verification id.
 */
package app.request

internal suspend fun AnalyticsTracker.fetchSumsubData(userVerificationId: String?) = primary.getSumsubAccessToken(userVerificationId)
