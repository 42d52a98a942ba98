/*
 * Global slot for the three reflectively resolved probe methods. EMPTY_METHODS is a shared
 * non-null instance whose three fields are all null.
 */
package app.coroutines;

import java.lang.reflect.Method;

public final class DebugProbes {

    /**
     * Holds three reflectively resolved methods; {@link #EMPTY_METHODS} holds none.
     */
    public static final class ProbeMethods {
        public final Method probeCreated;

        public final Method probeResumed;
        public final Method probeSuspended;

        public ProbeMethods(Method probeCreated, Method probeResumed, Method probeSuspended) {
            this.probeCreated = probeCreated;
            this.probeResumed = probeResumed;
            this.probeSuspended = probeSuspended;
        }
    }

    public static final ProbeMethods EMPTY_METHODS = new ProbeMethods(null, null, null);

    /**
     * Starts as null, which is not the same object as EMPTY_METHODS. This class neither locks it
     * nor marks it volatile.
     */
    public static ProbeMethods currentMethods = null;
}
