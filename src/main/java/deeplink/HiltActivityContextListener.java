/*
 * Injects the owning activity when its context becomes available, at most once per activity.
 */
package deeplink;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import tormevan.app.features.SecondActivity;

/**
 * Injects the activity as soon as a context is available.
 */
public final class HiltActivityContextListener implements OnContextAvailableListener {
  public final HiltActivity activity;

  public HiltActivityContextListener(HiltActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set before injecting, so a repeat notification skips a second injection. The
    // cast means the activity must be a SecondActivity.
    if (!activity.injected) {
      activity.injected = true;
      ((HiltActivityInjector) activity.generatedComponent()).inject((SecondActivity)activity);
    }
  }
}
