/*
 * Function object that, when invoked with a continuation, calls
 * ShareRepository.DefaultImpls.replaceAllZones with the stored store and zone list, passing that
 * call's result straight back.
 */
package app.zone;

import java.util.ArrayList;
import java.util.List;

public final class DeleteAndInsertAction implements br.l_2 {
   public final ZoneStoreImpl dao;
   public final List zones;

   public DeleteAndInsertAction(ZoneStoreImpl dao, ArrayList zones) {
      super();
      this.dao = dao;
      this.zones = zones;
   }

   @Override
   public final Object invoke(Object value) {
      sq.d_2 continuation = (sq.d_2)value;
      ZoneStoreImpl store = this.dao;
      List zones = this.zones;
      return ShareRepository.DefaultImpls.replaceAllZones(store, zones, continuation);
   }
}
