package app.gesture

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retry

// Retries without limit, waiting 5 seconds after each failure.
fun <T> Flow<T>.retryTillSucceeds(
    onFailure: (suspend (Throwable) -> Unit)?
): Flow<T> {
    // Returning true always retries, so an upstream that keeps failing never completes.
    return retry { cause ->
        onFailure?.invoke(cause)
        // The callback runs before the wait.
        delay(5000)
        true
    }
}
