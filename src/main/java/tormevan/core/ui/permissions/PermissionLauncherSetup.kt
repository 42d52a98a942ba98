/*
 * Stores the activity result launcher on the shared permission state, then returns a ModelFilter
 * built from that same state.
 */
package tormevan.core.ui.permissions

import androidx.compose.runtime.DisposableEffectScope
import androidx.activity.result.ActivityResultLauncher

class PermissionLauncherSetup(
    private val permissionState: PermissionState,
    private val launcher: ActivityResultLauncher<String>
) : Function1<DisposableEffectScope, ModelFilter> {

    override fun invoke(p1: DisposableEffectScope): ModelFilter {
        permissionState.launcher = launcher
        return ModelFilter(permissionState)
    }
}
