/*
 * Offers one static method that loads the coroutine-suspended marker into a local and returns
 * nothing.
 */
package coroutines;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendMarkers {
    public static final void markSuspended() {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
