/*
 * Serves as the success callback of loadProfile and applies the fetched user through
 * UserDetailsUpdate.
 */
package tormevan.app.ui.screens.profile

import tormevan.app.data.user.User

class UserLoadedCoroutine
    (private val model: ProfileViewModel) : suspend (User) -> Unit {
    override suspend operator fun invoke(value: tormevan.app.data.user.User) {
        model.reduce(null, UserDetailsUpdate(value))
    }
}
