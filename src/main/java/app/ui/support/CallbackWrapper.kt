/*
 * Wraps a no-argument callback in a Function0 whose invoke only forwards to it.
 */
package app.ui.support

import kotlin.jvm.internal.Lambda

class CallbackWrapper(
    val callback: () -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        callback()
    }
}
