/*
 * Holds an access code and, when invoked, submits it through the repository's API, returning the
 * success response.
 */
package user.repository

import tormevan.app.data.user.JoinPrivateFleetResponseSuccess

internal class JoinPrivateFleetContinuation(
    private val repository: UserRepositoryImpl,
    private val accessCode: String
) {

    suspend operator fun invoke(): JoinPrivateFleetResponseSuccess = repository
        .api
        .joinPrivateFleet(accessCode = accessCode)
}
