/*
 * Holds an atomic reference to the current Holder, which starts as null, plus a mutex. Each Holder
 * pairs a MutatePriority with a Job.
 */
package app.ui.components2;

import java.util.concurrent.atomic.AtomicReference;

public final class DraggableRef {
    public final AtomicReference<Holder> holder = new AtomicReference<>(null);

    /**
     * Mutex(false) creates the mutex with no initial owner, so the first lock attempt does not
     * wait.
     */
    public final kotlinx.coroutines.sync.Mutex scope = kotlinx.coroutines.sync.MutexKt.Mutex(false);

    public static final class Holder {
        public final androidx.compose.foundation.MutatePriority coordinates;
        public final kotlinx.coroutines.Job density;
        public Holder(androidx.compose.foundation.MutatePriority coordinates, kotlinx.coroutines.Job density) {
            this.coordinates = coordinates;
            this.density = density;
        }
    }
}
