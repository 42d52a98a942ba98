package app.di;

import tormevan.app.RiderApplication;

/**
 * Injects dependencies into the application.
 */
public interface RiderApplicationInjector {
    /**
     * Sets the application's injected fields from the component.
     */
    void inject(RiderApplication riderApplication);
}
