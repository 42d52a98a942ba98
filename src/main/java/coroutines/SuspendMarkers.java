package coroutines;

import app.ui.CoroutineUtils;

public final class SuspendMarkers extends CoroutineUtils {
    /**
     * Only reads the suspended marker into an unused local; it has no effect and returns nothing.
     */
    public static final void markSuspended() {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
