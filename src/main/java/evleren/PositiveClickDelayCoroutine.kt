package evleren

import kotlinx.coroutines.delay
import tormevan.app.ui.screens.evleren.CancelBookingViewModel

/**
 * Waits for a short [delay] and then marks the dialog as processing.
 */
internal class PositiveClickDelayCoroutine(
    private val model: CancelBookingViewModel
) {
    suspend operator fun invoke() {
        // Processing is shown only after 500 ms, so quick responses avoid a brief loading flash.
        delay(500L)
        model.isProcessing.value = true
    }
}
