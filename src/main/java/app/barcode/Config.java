/*
 * Immutable snapshot of a ConfigBuilder's five settings, copied field by field.
 */
package app.barcode;

public final class Config {
   public final Boolean enabled;
   public final Boolean visible;
   public final Mode mode;
   public final Long timeout;
   public final Boolean secure;

   /**
    * The fields are boxed, so any builder field never assigned arrives here as null.
    */
   public Config( ConfigBuilder builder){
      this.timeout = builder.timeout;
      this.mode = builder.mode;
      this.enabled = builder.enabled;
       this.visible = builder.visible;
      this.secure = builder.secure;
   }
}
