/*
 * Immutable serializable value carrying an addon id, a vehicle model id and a selected flag;
 * equals compares all three fields and hashCode combines them, so equal values hash alike.
 */
package app.ui.composables;

import java.io.Serializable;

public final class AddonCheckChangeResult implements Serializable  {
   public final int addonId;
   public final int vehicleModelId;
   public final boolean selected;

   public AddonCheckChangeResult(final int addonId, final int vehicleModelId, final boolean selected) {
      this.addonId = addonId;
      this.vehicleModelId = vehicleModelId;
      this.selected = selected;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AddonCheckChangeResult)) {
         return false;
      } else {
         AddonCheckChangeResult result = (AddonCheckChangeResult)other;
         // Fields are compared in declaration order, stopping at the first mismatch.
         if (this.addonId != result.addonId) {
            return false;
         } else if (this.vehicleModelId != result.vehicleModelId) {
            return false;
         } else {
            return this.selected == result.selected;
         }
      }
   }

   @Override
   public int hashCode() {
      // Example: addonId 2 and vehicleModelId 5 give (2*31+5)*31 = 2077, and selected true adds 1
      // for 2078.
      int base = (this.addonId * 31 + this.vehicleModelId) * 31;
      boolean selected = this.selected;
      int selectedHash = selected ? 1 : 0;
      if (selected) {
         selectedHash = 1;
      }

      return base + selectedHash;
   }

   @Override
   public String toString() {
      // Prints as OnAddonCheckChangeResult(addonId=2, vehicleModelId=5, selected=true), a label
      // that differs from the class name.
      return new StringBuilder("OnAddonCheckChangeResult(addonId=")
              .append(this.addonId).append(", vehicleModelId=")
              .append(this.vehicleModelId).append(", selected=").append(this.selected).append(")").toString();
   }
}
