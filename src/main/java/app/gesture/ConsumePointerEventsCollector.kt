package app.gesture

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal class ConsumePointerEventsCollector {
    // AwaitPointerEventScope restricts suspension, so the loop runs as an extension on it.
    suspend fun AwaitPointerEventScope.collect() {
        // Delegates the whole event loop; it runs until the pointer input block is cancelled.
        while (true) {
            awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
        }
    }
}
