package inject;

import app.di.AppComponent;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Makes the provider for one of AppComponent's bindings: its SwitchingProvider case, built at
 * most once (every binding of the application component is a singleton).
 */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    public static <T> Provider<T> create(AppComponent component, int id) {
        return DoubleCheck.provider(new AppComponent.SwitchingProvider<T>(component, id));
    }
}
