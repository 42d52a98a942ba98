package network;

/**
 * Dependency module of the application component for the network bindings (OkHttp client, Moshi,
 * the Retrofit instances and the API interfaces). The component (app.di.AppComponent) builds each
 * of these bindings itself in its provider cases, so the module carries no state; the component
 * only keeps the instance it was built with.
 */
public final class NetworkModule {
}
