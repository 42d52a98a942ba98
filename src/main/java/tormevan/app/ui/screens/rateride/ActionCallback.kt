/*
 * Wraps a no-argument action in a Lambda whose invoke runs it.
 */
package tormevan.app.ui.screens.rateride

import kotlin.jvm.internal.Lambda

class ActionCallback(val action: () -> Unit) : Lambda<Unit>(0), () -> Unit
{
    override operator fun invoke()
    {
        action.invoke()
    }
}
