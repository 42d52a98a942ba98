package app.gesture

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass

// Tracks the first pressed pointer and consumes the changes of every other pointer while it is down.
internal class DisableSplitMotionCollector(
    private var pointerId: Long
) {
    // AwaitPointerEventScope restricts suspension, so the loop runs as an extension on it.
    suspend fun AwaitPointerEventScope.collect() {
        while (true) {
            // Initial pass lets extra pointers be consumed before children see them.
            val motionEvent: PointerEvent = awaitPointerEvent(PointerEventPass.Initial)
            for (event in motionEvent.changes) {
                when {
                    // -1 marks no tracked pointer, so only the first press while none is tracked
                    // is claimed.
                    event.pressed && pointerId == -1L -> pointerId = event.id.value
                    // Releasing the tracked pointer frees the slot for the next press.
                    !event.pressed && pointerId == event.id.value -> pointerId = -1L
                    else -> {
                        // Only consumes while a pointer is tracked and the change belongs to a
                        // different pointer.
                        if (event.id.value != pointerId && pointerId != -1L) {
                            event.consume()
                        }
                    }
                }
            }
        }
    }
}
