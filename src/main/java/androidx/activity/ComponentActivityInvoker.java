/*
 * When invoked, reports the wrapped activity as fully drawn and returns Unit, so the call can be
 * passed around as a zero-argument function.
 */
package androidx.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComponentActivityInvoker implements Function0 {
   public final ComponentActivity activity;

   public ComponentActivityInvoker(ComponentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      this.activity.reportFullyDrawn();
      return Unit.INSTANCE;
   }
}
