package provider

import android.content.Context

/**
 * Holds the application context for code that runs outside a component (such as
 * discovery.ServiceRegistry); RiderApplication hands it over in onCreate.
 */
object ContextProvider {
    private var applicationContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        applicationContext = context.applicationContext
    }

    @JvmStatic
    fun context(): Context = checkNotNull(applicationContext) { "ContextProvider.init was not called" }
}
