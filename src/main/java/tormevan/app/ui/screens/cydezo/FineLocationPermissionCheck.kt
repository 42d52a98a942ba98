package tormevan.app.ui.screens.cydezo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import u4.a_2

private class FineLocationPermissionCheck(private val context: Context) :
    (() -> Boolean) by {
        a_2.a(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
