/*
 * Binds the compose_container layout: it inflates the layout, finds its ComposeView and keeps it
 * with the RelativeLayout root, so callers can set Compose content without looking the view up
 * again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import androidx.compose.ui.platform.ComposeView;

import qickscooters.app.R;

public final class ComposeContainerBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ComposeView composeView;

  public ComposeContainerBinding(RelativeLayout rootView, ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ComposeContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ComposeContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout params still come from parent, then adds the view
    // itself only when asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.compose_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComposeContainerBinding bind(View rootView) {
    ComposeView composeView = rootView.findViewById(R.id.compose_view);
    // A layout without the compose_view id fails at once, with the resource name in the message,
    // instead of giving a binding with a null field.
    if (composeView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.compose_view)));
    }
    // The root passed in must be a RelativeLayout, or this cast throws ClassCastException.
    return new ComposeContainerBinding((RelativeLayout) rootView, composeView);
  }
}
