/*
 * Fetches a SumSub token by returning the first value of a Fetcher flow. The Fetcher is built from
 * a token fetch, the tracker's tertiary source and a fallback source.
 */
package app.usecases

import fetch.Fetcher
import kotlinx.coroutines.flow.first
import sumsub.SumSubTokenFallback
import sumsub.SumSubTokenFetch

class SumSubLaunchStep(
    val useCase: PaymentDependencies,
    val token: String?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val repository = useCase.analyticsTracker
        // first() suspends until one value arrives; an empty flow makes it throw
        // NoSuchElementException.
        return (
            Fetcher(
                SumSubTokenFetch(repository, token),
                repository.tertiary,
                fallbackSource = SumSubTokenFallback(repository),
            ).flow
        ).first()
    }
}
