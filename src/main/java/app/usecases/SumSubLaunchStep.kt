package app.usecases

import fetch.Fetcher
import sumsub.SumSubTokenFallback
import sumsub.SumSubTokenFetch

class SumSubLaunchStep(
    val useCase: LaunchSumSubUseCase,
    val token: String?,
) : suspend () -> Any? {
    /**
     * Suspends until the token fetch flow yields a value; failures are routed to
     * SumSubTokenFallback.
     */
    override suspend fun invoke(): Any? {
        val repository = useCase.repository
        return ec.b_2.w(
            Fetcher(
                SumSubTokenFetch(repository, token),
                repository.dispatcher,
                onError = SumSubTokenFallback(repository),
            ).flow,
        )
    }
}
