/*
 * Inserts the given items through the DAO's insertion adapter inside one database transaction. The
 * transaction is marked successful only after insert returns, so an exception there makes
 * endTransaction roll back every insert.
 */
package app.database.support;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

public final class SetItemsCallable implements Callable {

    public final ServiceModule dao;
    public final List items;

    public SetItemsCallable(ServiceModule dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object call() throws Exception {
        ServiceModule dao = this.dao;
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            dao.insertionAdapter.insert((List) items);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
