/*
 * Mutable holder whose public fields, null until set, feed the Config constructor.
 */
package app.barcode;

public final class ConfigBuilder {
   public Boolean enabled;
   public Boolean visible;
   public Mode mode;
   public Long timeout;
   public Boolean secure;
}
