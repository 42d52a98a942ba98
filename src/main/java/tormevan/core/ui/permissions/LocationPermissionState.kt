package tormevan.core.ui.permissions

import android.content.Context

/**
 * The permission state screens are handed: read whether it is granted and ask for it.
 */
class LocationPermissionState(context: Context, permission: String) : PermissionState(context, permission) {
    val isGranted: Boolean get() = hasPermission

    fun hasPermission(): Boolean = hasPermission

    /** Asks the system for the permission; does nothing while no launcher is attached. */
    fun launchPermissionRequest() {
        launcher?.launch(permission)
    }

    fun request() = launchPermissionRequest()
}
