package tormevan.core.ui.permissions

import androidx.compose.runtime.DisposableEffectResult

/**
 * Detaches the launcher when the effect that attached it leaves the composition.
 */
class ModelFilter(private val permissionState: PermissionState) : DisposableEffectResult {
    override fun dispose() {
        permissionState.launcher = null
    }
}
