package sumsub

import app.request.AnalyticsTracker
import app.request.saveSumsubData

/**
 * What the token fetch falls back to when the rider API answers 401: the session is ended.
 */
class SumSubTokenFallback(private val repository: AnalyticsTracker) : suspend () -> Unit {
    override suspend fun invoke() = repository.saveSumsubData()
}
