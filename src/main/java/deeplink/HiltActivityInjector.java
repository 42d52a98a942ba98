/*
 * Injection entry point through which the component fills in a SecondActivity.
 */
package deeplink;

import tormevan.app.features.SecondActivity;

public interface HiltActivityInjector {
  void inject(SecondActivity secondActivity);
}
