/*
 * Posts the open-app form with the same device fields as LoadAppCall but no coordinates, taking
 * context and api from a ServiceModule.
 */
package app.network

import android.os.Build
import app.gesture.DeviceInfo
import tormevan.core.data.app.OpenAppImpl

internal class OpenAppCall(private val repository: ServiceModule) : suspend () -> OpenAppImpl {

    override suspend fun invoke(): OpenAppImpl {
        val apiVersion = "6.73".split("-").first()
        val deviceId = DeviceInfo.getDeviceId(repository.context)
        val deviceOs = "ANDROID"
        val deviceOsVersion = Build.VERSION.RELEASE

        return repository.api.openApp(apiVersion, deviceId, deviceOs, deviceOsVersion)
    }
}
