/*
 * Holds the repository, zone list, last result and step label of a suspended replaceAllZones call,
 * which it re-enters on resumption.
 */
package app.zone;

import java.util.List;

@uq.e_2(
   c = "tormevan.app.data.map.ZoneDao$DefaultImpls",
   f = "ZoneDao.kt",
   l = {24, 25},
   m = "deleteAndInsert"
)
public final class DeleteAndInsertContinuation extends uq.c_2 {
   public ShareRepository dao;
   public List zones;
   public Object result;
   public int label;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      int current = this.label;
      // The label's sign bit is set before re-entry; the null store and list show that
      // replaceAllZones reads its state from this object.
      this.label = current | Integer.MIN_VALUE;
      return ShareRepository.DefaultImpls.replaceAllZones(null, null, this);
   }

   protected DeleteAndInsertContinuation() {
      super(null);
   }
}
