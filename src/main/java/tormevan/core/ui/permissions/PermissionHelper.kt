/*
 * Compose helpers for runtime permissions. PermissionEffect registers a lifecycle observer for as
 * long as it stays in composition. On the chosen event it re-reads the permission, unless the
 * state reports a permanent denial, and calls onGranted when the permission is held.
 */
package tormevan.core.ui.permissions

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.core.content.ContextCompat

@Composable
fun PermissionEffect(
    permissionState: PermissionState,
    onGranted: () -> Unit,
    lifecycle: Lifecycle.Event = Lifecycle.Event.ON_RESUME
) {
    // Keyed only on permissionState, so a different onGranted or event passed on a later
    // recomposition is not seen until permissionState changes.
    val observer = remember(permissionState) {
        LifecycleEventObserver { _, event ->
            if (event == lifecycle && permissionState.dynamicPermanentlyDenied().not()) {
                permissionState.hasPermission = permissionState.context.isPermissionGranted(permissionState.permission)
                if (permissionState.hasPermission) onGranted()
            }
        }
    }
    val ownerLifecycle = LocalLifecycleOwner.current.lifecycle
    // Re-registers when the owner's lifecycle or the observer changes, and removes the observer
    // when it leaves composition.
    DisposableEffect(ownerLifecycle, observer) {
        ownerLifecycle.addObserver(observer)
        onDispose { ownerLifecycle.removeObserver(observer) }
    }
}

/**
 * 0 is PackageManager.PERMISSION_GRANTED.
 */
fun Context.isPermissionGranted(permission: String) = ContextCompat.checkSelfPermission(this, permission) == 0
