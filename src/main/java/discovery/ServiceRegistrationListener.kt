/*
 * Handles the system's replies to one network service registration and clears that service's entry
 * in ServiceRegistry, under registryKey, when registration fails or ends under a changed name.
 */
package discovery

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

class ServiceRegistrationListener(val serviceName: String, val registryKey: String) : NsdManager.RegistrationListener {
    override fun onServiceRegistered(info: NsdServiceInfo) {
        // The service was registered under another name, so the registration is dropped
        if (serviceName != info.serviceName) {
            ServiceRegistry.unregister(registryKey)
        }
    }

    override fun onUnregistrationFailed(info: NsdServiceInfo, errorCode: Int) {

    }

    override fun onServiceUnregistered(info: NsdServiceInfo) {

    }

    /**
     * Every failure code gets the same cleanup, because errorCode is never read.
     */
    override fun onRegistrationFailed(info: NsdServiceInfo, errorCode: Int) {
        ServiceRegistry.unregister(registryKey)
    }
}
