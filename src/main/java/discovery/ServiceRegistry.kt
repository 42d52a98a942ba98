/*
 * Keeps registration listeners by key, so that one call can both unregister a service from the
 * system's network service discovery manager and drop its listener.
 */
package discovery

import android.content.Context
import android.net.nsd.NsdManager
import provider.ContextProvider
import java.util.HashMap

object ServiceRegistry {

    @JvmField
    val listeners: HashMap<String, NsdManager.RegistrationListener> = hashMapOf()

    @JvmStatic
    fun unregister(key: String) {
        // A key with no stored listener does nothing; a stored listener is removed from the map
        // even when the system rejects the unregister call.
        listeners[key]?.let {
            try {
                (ContextProvider.context().getSystemService(Context.NSD_SERVICE) as NsdManager).unregisterService(it)
            } catch (e: IllegalArgumentException) {
                // The listener is not registered with the system
            }
            listeners.remove(key)
        }
    }
}
