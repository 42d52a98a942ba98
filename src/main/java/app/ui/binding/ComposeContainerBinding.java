package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import androidx.compose.ui.platform.ComposeView;

/**
 * View binding for a layout whose root holds a single Compose view.
 */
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

}
