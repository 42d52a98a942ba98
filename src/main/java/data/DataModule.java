package data;

/**
 * Dependency module of the application component for the data bindings (preferences data store,
 * the app database and its DAOs). The component (app.di.AppComponent) builds each of these
 * bindings itself in its provider cases, so the module carries no state; the component only keeps
 * the instance it was built with.
 */
public final class DataModule {
}
