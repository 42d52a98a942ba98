/*
 * Application base that owns the app component. A ComponentSupplier builds AppComponent from this
 * application's context and fresh modules when Hilt's ApplicationComponentManager first asks for
 * it. onCreate then injects RiderApplication before calling super.
 */
package app.di;

import android.app.Application;

import config.AppModule;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import data.DataModule;
import network.NetworkModule;

import tormevan.app.RiderApplication;

public abstract class BaseRiderApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * Manages the component: built on first use from the application context and the modules.
     */
    public final ApplicationComponentManager componentManager =
        new ApplicationComponentManager(
            new ComponentSupplier() {
                @Override
                public Object get() {
                    return new AppComponent(new ApplicationContextModule(BaseRiderApplication.this),
                        new NetworkModule(), new AppModule(), new DataModule());
                }
            });

    /**
     * Guards against injecting twice if onCreate runs again. It is set before inject is called, so
     * an injection that throws is not attempted again.
     */
    public boolean injected = false;

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so RiderApplication's fields are set by the time
        // Application.onCreate runs. The cast throws a ClassCastException unless this instance is
        // a RiderApplication.
        if (!injected) {
            injected = true;
            ((RiderApplicationInjector) generatedComponent()).inject((RiderApplication) this);
        }
        super.onCreate();
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }
}
