package app.gesture

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import g3.d_2

internal class ConsumePointerEventsCollector : suspend (AwaitPointerEventScope) -> Unit {
    override suspend fun invoke(pointer: AwaitPointerEventScope) {
        // Delegates the whole event loop; it runs until the pointer input block is cancelled.
        d_2.a(pointer)
    }
}
