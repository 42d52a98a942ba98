package tormevan.app.ui.screens.home.sharing

import app.barcode.kb_2
import mr.f_2

// Hands a boolean result to the view model in the view model's scope
private class SharingFilterToggleHandler(private val model: SharingHomeViewModel) : (Boolean) -> Unit {
    /**
     * Launches a coroutine in the model's own scope so the work is cancelled with the model.
     */
    override fun invoke(selected: Boolean) {
        f_2.b(kb_2.o(model), null, 0, LocationPermissionResultCoroutine(selected, model, null))
    }
}
