/*
 * Fragment base class that gives its subclass dependency injection. Both onAttach overloads create
 * a context wrapper once and inject the fragment once. getContext and onGetLayoutInflater hand out
 * wrapped contexts so views can reach the fragment's component. The activity overload also rejects
 * being attached to a different activity than the one the stored context belongs to.
 */
package deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import tormevan.app.features.BlankFragment;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManager {
  public ContextWrapper contextWrapper;

  /**
   * True when the get-context fix is disabled. getContext then returns the wrapper even after the
   * fragment's own context is gone.
   */
  public boolean contextChecked;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Shared by both onAttach overloads, so injection happens only on the first attach. The casts
   * require the subclass to be a BlankFragment.
   */
  public boolean injected = false;

  public HiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  public HiltFragment() {
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Wrapping comes before injection, so injected code sees the wrapped context.
    ensureContextWrapper();

    if (!injected) {
      injected = true;
      ((BlankFragmentInjector) generatedComponent()).inject((BlankFragment)this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    // Unwrap the stored context to check that it still belongs to this activity
    Context contextActivity = this.contextWrapper;

    // With no stored wrapper, this is a first attach and passes the check.
    boolean isContextAvailable = true;
    if(contextActivity != null) {
      // Peels wrapper layers until it reaches an Activity or a non-wrapper context.
      while (contextActivity instanceof ContextWrapper && !(contextActivity instanceof Activity)) {
        contextActivity = ((ContextWrapper) contextActivity).getBaseContext();
      }

      // Compared by identity, so a new instance of the same activity class fails the check.
      isContextAvailable = contextActivity == activity;
    }

    Preconditions.checkState(
        isContextAvailable,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureContextWrapper();

    if (!injected) {
      injected = true;
      ((BlankFragmentInjector) generatedComponent()).inject((BlankFragment)this);
    }
  }

  @Override
  public final Context getContext() {
    // Returns null only while detached with the fix enabled; otherwise it ensures and returns the
    // wrapper.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }

    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The inflater is cloned with a component-aware context, so inflated views can themselves be
    // injected.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the generated component object for this object to access its binding interface.
   */
  @Override
  public final Object generatedComponent() {
    // Same double-checked locking as the activity variant, relying on the volatile field.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void ensureContextWrapper() {
    // Runs once; later calls keep the first wrapper even if the base context changes.
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
