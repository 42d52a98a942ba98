/*
 * Holds the wanted auto top-up flag and, when invoked, sends it through the repository's API,
 * returning the update response.
 */
package user.repository

import tormevan.app.data.user.UpdateUserResponse

internal class SetAutoTopUpContinuation(
    private val repository: UserRepositoryImpl,
    private val autoTopUpEnabled: Boolean
) {

    suspend operator fun invoke(): UpdateUserResponse = repository
        .api
        .setAutoTopUpEnabled(
            isAutoTopUpEnabled = autoTopUpEnabled
        )
}
