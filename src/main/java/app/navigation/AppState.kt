package app.navigation

import core.data.localization.Localization
import kotlinx.coroutines.flow.StateFlow

/**
 * App-wide state a view model is given: the current localization, as a flow.
 */
interface AppState {
    fun localization(): StateFlow<Localization>
}
