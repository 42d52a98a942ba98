/*
 * Launches a coroutine in the given scope that waits 100 ms and then sets the shared Boolean state
 * to true. It returns the Job to the caller.
 */
package app.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchDelayedPermissionAction(
    private val scope: CoroutineScope,
    private val permissionState: MutableState<Boolean>
) : Function0<Job> {
    override fun invoke(): Job {
        return scope.launch {
            // If the Job is cancelled during this delay, the state is never set.
            delay(100L)
            permissionState.value = true
        }
    }
}
