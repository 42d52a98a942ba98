package user.domain

/**
 * The account operations other layers depend on; UserRepositoryImpl is the implementation.
 */
interface UserRepository {

    /** Ends the session: clears the cached user and chat identities and removes the access token. */
    suspend fun logout()
}
