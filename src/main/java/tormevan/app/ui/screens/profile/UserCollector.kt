/*
 * Applies each emitted user through UserProfileUpdate, which changes only the phone,
 * verification-row and card fields.
 */
package tormevan.app.ui.screens.profile

import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.data.user.User

class UserCollector(
    private val model: ProfileViewModel
) : FlowCollector<User> {

    override suspend fun emit(value: User) {
        model.reduce(null, UserProfileUpdate(value))
    }
}
