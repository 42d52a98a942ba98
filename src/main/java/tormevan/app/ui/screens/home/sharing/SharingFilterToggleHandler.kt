package tormevan.app.ui.screens.home.sharing

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Hands a boolean result to the view model in the view model's scope
private class SharingFilterToggleHandler(private val model: SharingHomeViewModel) : (Boolean) -> Unit {
    /**
     * Launches a coroutine in the model's own scope so the work is cancelled with the model.
     */
    override fun invoke(selected: Boolean) {
        model.viewModelScope.launch { model.locationPermissionResultCoroutine(selected) }
    }
}
