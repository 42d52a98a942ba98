/*
 * Suspending callable that delegates straight to the repository's logoutAndNotify.
 */
package user.repository

internal class DeleteUserFallbackContinuation(
    private val repository: UserRepositoryImpl
) {

    suspend operator fun invoke() = repository
        .logoutAndNotify()
}
