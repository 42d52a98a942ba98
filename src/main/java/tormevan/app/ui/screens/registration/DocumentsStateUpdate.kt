package tormevan.app.ui.screens.registration

import java.io.File
import kotlin.jvm.internal.Lambda
import oq.y_2

/**
 * A state reducer that mirrors the uploaded files into the view state.
 */
class DocumentsStateUpdate(val files: List<File>) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(registerViewState: Any?): Any? {
        val state = registerViewState as RegistrationViewModel.RegisterViewState
        // The count comes from the list itself; an empty list gives 0.
        return state.copy(documentsCount = files.size, documents = y_2.Q(files))
    }
}
