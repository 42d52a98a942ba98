/*
 * On a permission result it first calls onRequestPermission, discarding the returned Job, then
 * passes the flag to whichever callback the state holds at that moment.
 */
package app.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

class PermissionResultHandler(
    private val resultCallback: MutableState<(Boolean) -> Unit>,
    private val onRequestPermission: () -> Job
) : (Boolean) -> Unit {
    override fun invoke(permissionGranted: Boolean) {
        onRequestPermission()
        resultCallback.value.invoke(permissionGranted)
    }
}
