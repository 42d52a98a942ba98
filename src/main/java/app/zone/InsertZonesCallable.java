/*
 * Inserts the given zones through the store's insert adapter inside one transaction. The
 * transaction is marked successful only if insertAll returns without throwing, and finally ends it
 * in every case.
 */
package app.zone;

import java.util.List;
import java.util.concurrent.Callable;

import nq.z_2;

import storage.Database;

public final class InsertZonesCallable implements Callable {
   public final ZoneStoreImpl dao;
   public final List zones;

   public InsertZonesCallable(ZoneStoreImpl dao, List zones) {
      super();
      this.dao = dao;
      this.zones = zones;
   }

   @Override
   public final Object call() throws Exception {
      ZoneStoreImpl store = this.dao;
      Database database = store.database;
      database.beginTransaction();

      try {
         store.zoneInsertAdapter.insertAll(this.zones);
         database.setTransactionSuccessful();
         return z_2.a;
      } finally {
         database.endTransaction();
      }
   }
}
