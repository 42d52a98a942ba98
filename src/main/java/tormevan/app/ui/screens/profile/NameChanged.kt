/*
 * Stores the typed name and sets the save flag from this edit alone, so any earlier email change
 * is ignored.
 */
package tormevan.app.ui.screens.profile

class NameChanged
    (private val name: String) : (ProfileViewModel.ProfileViewState) -> ProfileViewModel.ProfileViewState {
    override fun invoke(prev: ProfileViewModel.ProfileViewState) =
        prev.copy(isSaveButtonEnabled = prev.name != name, name = name)
}
