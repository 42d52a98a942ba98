/*
 * Suspending callable that only delegates to the repository's logoutAndNotify.
 */
package user.repository

internal class SetAutoTopUpFallbackContinuation(
    private val repository: UserRepositoryImpl
) {

    suspend operator fun invoke() = repository.logoutAndNotify()
}
