/*
 * Lets a coroutine suspend until the layout it is attached to is first globally positioned. The
 * first onGloballyPositioned call sets a one-way flag and resumes the stored continuation; later
 * calls do nothing, and callers arriving after that return at once.
 */
package lazy.layout

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.OnGloballyPositionedModifier
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AwaitFirstLayoutModifier : OnGloballyPositionedModifier {
    private var layoutReady = false

    private var continuation: Continuation<Unit>? = null

    // Suspends until the first layout has happened; a previous waiter is resumed afterwards
    suspend fun waitForFirstLayout() {
        if (layoutReady) return
        val previous = continuation
        suspendCoroutine<Unit> {
            continuation = it
        }
        previous?.resume(Unit)
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        if(layoutReady) return
        layoutReady = true
        continuation?.apply {
            resume(Unit)
        }
        continuation = null
    }
}
