package sumsub

import app.request.AnalyticsTracker
import app.request.fetchSumsubData
import tormevan.app.data.sumsub.Sumsub

/**
 * The fetch behind SumSubLaunchStep: asks the rider API for the verification provider's access
 * token of this verification (null: the rider's own).
 */
class SumSubTokenFetch(
    private val repository: AnalyticsTracker,
    private val userVerificationId: String?,
) : suspend () -> Sumsub {
    override suspend fun invoke(): Sumsub = repository.fetchSumsubData(userVerificationId)
}
