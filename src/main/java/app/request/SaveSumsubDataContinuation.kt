/*
 * Suspends until secondary finishes execute, returning nothing.
 */
package app.request

internal suspend fun AnalyticsTracker.saveSumsubData() {
    secondary.execute()
}
