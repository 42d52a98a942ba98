/*
 * Base fragment that wraps its context and layout inflater for Hilt and injects itself, cast to
 * MapFragment, on first attach. Both onAttach overloads build the context wrapper before the
 * single guarded injection. generatedComponent() lazily builds the FragmentComponentManager with
 * double-checked locking. The default view-model factory wraps the superclass factory with keys
 * and an owner taken from an entry point. A subclass that is not a MapFragment makes the injection
 * cast throw ClassCastException.
 */
package app.map;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.z_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import java.util.Set;

import checks.HashMapUtils;

import flags.ContextFlags;

import owners.Owner;

import viewmodels.FactoryComponent;
import viewmodels.FactoryEntryPoint;
import viewmodels.HiltViewModelFactory;

import tormevan.app.features.map.MapFragment;

import components.GeneratedComponentManager;

/**
 * Base fragment that wraps its context for Hilt and injects {@link MapFragment} when attached.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager {

    // Created lazily under componentLock.
    public volatile FragmentComponentManager componentManager;
    /**
     * Guards the lazy creation of componentManager in generatedComponent().
     */
    public final Object componentLock = new Object();
    /**
     * Built once by ensureContextWrapper() and never rebuilt. The activity check in onAttach
     * compares against its base context.
     */
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    /**
     * Records ContextFlags.keepsContext for the base context when the wrapper is made.
     * getContext() uses it to keep returning the wrapper after super.getContext() becomes null.
     */
    public boolean hasContext;
    /**
     * Shared by both onAttach overloads, so injection runs at most once across reattachments.
     */
    public boolean injected = false;

    public HiltFragment() {}

    public HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = contextWrapper;
        boolean sameContext;
        if (context != null) {
            // Peels ContextWrapper layers until an Activity or a non-wrapper is reached. For
            // example, a wrapper around a wrapper around the activity unwraps twice.
            while ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            sameContext = context == activity;
        } else {
            // On the first attach there is no wrapper yet, so the check passes.
            sameContext = true;
        }
        // The condition is false only when the fragment reattaches to an activity other than the
        // one its wrapper was built on.
        HashMapUtils.checkState(sameContext,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );
        ensureContextWrapper();
        if (!injected) {
            // The flag is set before inject runs.
            injected = true;
            ((MapFragmentInjector) generatedComponent()).inject((MapFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((MapFragmentInjector) generatedComponent()).inject((MapFragment) this);
        }
    }

    /**
     * Returns the inflater cloned into a context wrapper bound to this fragment.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone keeps the inflater but binds views to a wrapper whose base is the inflater's
        // context and this fragment.
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The volatile read lets the common case skip the lock. The second check inside the lock
        // stops two threads from creating two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Wraps the default factory in one that also serves the injected view models.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        FactoryComponent factoryComponent =
                ((FactoryEntryPoint) z_2.o(FactoryEntryPoint.class, this))
                        .getFactoryComponent();
        // Calling getClass() on either reference throws NullPointerException if it is null, before
        // the factory is built.
        factoryComponent.getClass();
        factory.getClass();
        Owner owner = factoryComponent.owner;
        Set<String> keys = factoryComponent.keys;
        return new HiltViewModelFactory(keys, factory, owner);
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and the wrapper was not flagged to
        // persist. Otherwise it returns the wrapper.
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        // The first call fixes the wrapper and hasContext. A later change of base context does not
        // rebuild either.
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
            hasContext = ContextFlags.keepsContext(super.getContext());
        }
    }
}
