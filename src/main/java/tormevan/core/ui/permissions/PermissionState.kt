package tormevan.core.ui.permissions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.app.ActivityCompat

/**
 * One runtime permission: whether it is held (observable from composition), the launcher that
 * asks for it while attached, and whether a request has completed.
 */
open class PermissionState(val context: Context, val permission: String) {
    var hasPermission by mutableStateOf(context.isPermissionGranted(permission))
    var launcher: ActivityResultLauncher<String>? = null
    var launchedRequest = false

    /** True when the system would show a rationale before asking again. */
    fun shouldShowRationale(): Boolean =
        context.findActivity()?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, permission) } ?: false

    /**
     * After a request has been answered with a denial and no rationale is due, the system no longer
     * shows its prompt ("don't ask again").
     */
    fun dynamicPermanentlyDenied(): Boolean = launchedRequest && !hasPermission && !shouldShowRationale()

    private fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
