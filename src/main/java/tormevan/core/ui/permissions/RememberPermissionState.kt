package tormevan.core.ui.permissions

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Remembers the state of [permission] with its launcher attached. A grant clears the stored
 * never-ask-again flag; a denial after which the system would no longer prompt sets it. [onResult]
 * gets every answer.
 */
@Composable
fun rememberPermissionState(
    permission: String,
    setNeverAskAgain: () -> Unit,
    resetNeverAskAgain: () -> Unit,
    onResult: (Boolean) -> Unit,
): LocationPermissionState {
    val context = LocalContext.current
    val permissionState = remember(permission) { LocationPermissionState(context, permission) }
    // Re-reads the permission on resume, so a grant made in the system settings is seen.
    PermissionEffect(permissionState, resetNeverAskAgain)
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultHandler(permissionState, resetNeverAskAgain, {}) { granted ->
            if (!granted && permissionState.dynamicPermanentlyDenied()) setNeverAskAgain()
            onResult(granted)
        },
    )
    DisposableEffect(permissionState, launcher, effect = PermissionLauncherSetup(permissionState, launcher))
    return permissionState
}
