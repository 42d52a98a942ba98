package tormevan.core.ui.permissions

/**
 * Handles a permission request result. It records the result, flags that a request was launched,
 * and calls onGranted on a grant. It calls onDenied only when a permission held before is now
 * lost, then always calls onResult.
 */
class PermissionResultHandler(
    private val permissionState: PermissionState,
    private val onGranted: () -> Unit,
    private val onDenied: () -> Unit,
    private val onResult: (result: Boolean) -> Unit
) : Function1<Boolean, Unit> {

    override fun invoke(isGranted: Boolean) {
        val hadPermission = permissionState.hasPermission
        permissionState.hasPermission = isGranted
        permissionState.launchedRequest = true
        when {
            isGranted -> onGranted()
            // Worked case: had false and got false calls neither callback; only onResult runs.
            hadPermission && !permissionState.hasPermission -> onDenied()
        }
        onResult(isGranted)
    }
}
