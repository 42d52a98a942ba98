/*
 * Function object that parses a raw error body string into JoinPrivateFleetResponseError using the
 * repository's JSON converter; a null parse result throws.
 */
package user.repository

import tormevan.app.data.user.JoinPrivateFleetResponseError

internal class JoinPrivateFleetErrorMapper(
    private val repository: UserRepositoryImpl
) : (String) -> JoinPrivateFleetResponseError {

    override fun invoke(
        errorBody: String
    ) = repository.jsonConverter
        .adapter(JoinPrivateFleetResponseError::class.java)
        .fromJson(
            errorBody
        )!!
}
