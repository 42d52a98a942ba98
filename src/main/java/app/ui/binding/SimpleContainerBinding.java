/*
 * Holds a RelativeLayout root and one content view as a view binding; instances come straight from
 * the constructor, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleContainerBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final View contentView;

  public SimpleContainerBinding(RelativeLayout rootView, View contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
