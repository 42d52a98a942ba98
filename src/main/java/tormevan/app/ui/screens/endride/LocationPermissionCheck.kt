/*
 * Answers, each time it is invoked, whether the given context currently holds the fine location
 * permission. Holding only coarse location gives false.
 */
package tormevan.app.ui.screens.endride

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

internal class LocationPermissionCheck(
    private val context: Context
) : () -> Boolean {
    override fun invoke(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
}
