/*
 * A no-argument Boolean function that checks, on every call, whether fine location permission is
 * granted to the context.
 */
package tormevan.app.ui.screens.cydezo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

internal class FineLocationPermissionCheck(private val context: Context) :
    (() -> Boolean) by {
        ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
