/*
 * Injection entry point through which the component fills in a BlankFragment.
 */
package deeplink;

import tormevan.app.features.BlankFragment;

public interface BlankFragmentInjector {
  void inject(BlankFragment blankFragment);
}
