package app.network.coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

/**
 * Throws the exception only after a real suspension, so it never surfaces synchronously from the
 * caller's frame.
 */
suspend fun suspendAndThrow(exception: Exception): Nothing {
    suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
        // Resume from a dispatched task so the exception is thrown after a real suspension.
        Dispatchers.Default.dispatch(continuation.context) {
            continuation.intercepted().resumeWithException(exception)
        }
        // Signals suspension; the dispatched task resumes the continuation later.
        COROUTINE_SUSPENDED
    }
}
