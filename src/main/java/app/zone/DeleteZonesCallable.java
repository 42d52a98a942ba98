/*
 * Deletes every zone row by running the store's shared delete-all statement inside one
 * transaction, returning the same z_2.a value as the insert callable.
 */
package app.zone;

import java.util.concurrent.Callable;

import nq.z_2;

import statements.CompiledStatement;

import storage.Database;
import storage.SharedStatement;

public final class DeleteZonesCallable implements Callable {
   public final ZoneStoreImpl dao;

   public DeleteZonesCallable(ZoneStoreImpl dao) {
      super();
      this.dao = dao;
   }

   @Override
   public final Object call() throws Exception {
      ZoneStoreImpl store = this.dao;
      SharedStatement shared = store.deleteAllStatement;
      CompiledStatement statement = shared.acquire();
      Database database = store.database;
      database.beginTransaction();

      try {
         statement.executeUpdateDelete();
         // Marked successful only after the update returns; an exception skips this line, so
         // finally ends an unmarked transaction. The statement goes back to the shared holder
         // either way.
         database.setTransactionSuccessful();
         return z_2.a;
      } finally {
         database.endTransaction();
         shared.release(statement);
      }
   }
}
