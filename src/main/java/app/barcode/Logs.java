/*
 * Holds DEFAULT_FLAGS, set to 0, and obtains a logger named after this class.
 */
package app.barcode;

import java.util.logging.Logger;

public final class Logs {
   public static final int DEFAULT_FLAGS;

   static {
      Logger.getLogger(Logs.class.getName());
      DEFAULT_FLAGS = 0;
   }
}
