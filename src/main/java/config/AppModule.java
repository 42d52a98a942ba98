package config;

/**
 * Dependency module of the application component for the app's own bindings (navigator, analytics,
 * toast manager, ride state). The component (app.di.AppComponent) builds each of these bindings
 * itself in its provider cases, so the module carries no state; the component only keeps the
 * instance it was built with.
 */
public final class AppModule {
}
