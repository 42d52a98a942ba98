/*
 * Turns every code list that codeDigits emits into a ContinueEnabledReducer and applies it through
 * the view model's reduce, so the continue button's enabled flag follows the entered digits.
 */
package tormevan.app.ui.screens.phoneconfirmation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ContinueEnabledCollector(private val scope: CoroutineScope, private val model: PhoneConfirmationViewModel) {
    /**
     * Never returns normally, because collecting a StateFlow only ends when the coroutine is
     * cancelled.
     */
    suspend operator fun invoke() {
        model.codeDigits

            .collect(ContinueEnabledEmitter(model, scope))
    }

    private class ContinueEnabledEmitter(private val model: PhoneConfirmationViewModel, private val scope: CoroutineScope) : FlowCollector<List<Char?>> {
        override suspend fun emit(value: List<Char?>) {
            model.reduce(null, ContinueEnabledReducer(scope, value))
        }
    }
}
