/*
 * Runs the API's user deletion as a suspending callable object.
 */
package user.repository

internal class DeleteUserContinuation(
    private val repository: UserRepositoryImpl
) {

    suspend operator fun invoke() = repository
        .api
        .deleteUser()
}
