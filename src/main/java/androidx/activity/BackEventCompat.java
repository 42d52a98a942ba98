/*
 * Copies the touch position, progress and swipe edge of a platform back event into final fields at
 * construction, so later reads don't go back to the event. toString lists all four values.
 */
package androidx.activity;

import android.window.BackEvent;

public final class BackEventCompat {
   public final float touchX;
   public final float touchY;
   public final float progress;
   public final int swipeEdge;

   public BackEventCompat(BackEvent event) {
      this.touchX = a_2.a.d(event);
      this.touchY = a_2.a.e(event);
      this.progress = a_2.a.b(event);
      this.swipeEdge = a_2.a.c(event);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("BackEventCompat{touchX=");
      builder.append(this.touchX);
      builder.append(", touchY=");
      builder.append(this.touchY);
      builder.append(", progress=");
      builder.append(this.progress);
      builder.append(", swipeEdge=");
      return UnitConversions.appendPairAndGet(builder, this.swipeEdge, '}');
   }
}
