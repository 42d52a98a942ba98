/*
 * Coroutine body that collects the view model's uploadState for as long as its scope runs. Each
 * emitted file list is reduced into view state through DocumentsStateUpdate, and collect suspends
 * until the flow completes or is cancelled.
 */
package tormevan.app.ui.screens.registration

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ObserveDocumentsCoroutine(val model: RegistrationViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.uploadState.collect(DocumentsCollector(model))
    }

    class DocumentsCollector(val model: RegistrationViewModel) : FlowCollector<List<File>> {
        override suspend fun emit(value: List<File>) {
            model.reduce(null, DocumentsStateUpdate(value))
        }
    }
}
