package app.di;

import base.BaseApplication;

import tormevan.app.RiderApplication;

/**
 * Application base that injects the component into itself exactly once before the rest of startup
 * runs.
 */
public abstract class BaseRiderApplication extends BaseApplication implements rp.b_2 {
    /**
     * Manages the component.
     */
    public final dagger.hilt.android.internal.managers.d_2 componentManager =
        new dagger.hilt.android.internal.managers.d_2(
            new dagger.hilt.android.internal.managers.e_2() {});

    public boolean injected = false;

    @Override
    public void onCreate() {
        // The flag stops a second onCreate call from injecting again.
        if (!injected) {
            injected = true;
            ((RiderApplicationInjector) w()).inject((RiderApplication) this);
        }
        // Injection happens before super.onCreate, so the fields are set when the base class runs.
        super.onCreate();
    }

    @Override
    public final Object w() {
        return componentManager.w();
    }
}
