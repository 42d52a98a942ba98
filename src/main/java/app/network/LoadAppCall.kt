/*
 * Sends the load-app form POST, combining the caller's coordinates with the device id, a fixed OS
 * label and the platform release.
 */
package app.network

import android.os.Build
import app.gesture.DeviceInfo
import tormevan.app.data.app.LoadApp

internal class LoadAppCall(
    private val repository: CarSettings,
    private val longitude: Double,
    private val latitude: Double,
) : suspend () -> LoadApp {

    override suspend fun invoke(): LoadApp {
        // Keeps only the text before the first hyphen; "6.73" has no hyphen, so it is sent
        // unchanged.
        val apiVersion = "6.73".split("-").first()
        val deviceId = DeviceInfo.getDeviceId(repository.context)
        val deviceOs = "ANDROID"
        val deviceOsVersion = Build.VERSION.RELEASE

        return repository.api.loadApp(apiVersion, deviceId, deviceOs, deviceOsVersion, longitude, latitude)
    }
}
