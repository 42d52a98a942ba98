/*
 * Writes a list of localization items through the DAO's insert adapter inside one transaction and
 * returns Unit. saveLocalizations runs it through CoroutinesRoom.execute.
 */
package core.data.localization;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertAllCallable implements Callable {

    public final LocalizationDao_Impl dao;
    public final List items;

    public InsertAllCallable(LocalizationDao_Impl dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object call() throws Exception {
        androidx.room.RoomDatabase database = this.dao.database;
        database.beginTransaction();

        Unit result;
        try {
            LocalizationInsertAdapter insertAdapter = this.dao.insertAdapter;
            insertAdapter.insert((List) this.items);
            database.setTransactionSuccessful();
            result = Unit.INSTANCE;
        } finally {
            // This runs even if insert throws; because setTransactionSuccessful was then never
            // reached, rows already written in this call are rolled back.
            database.endTransaction();
        }

        return result;
    }
}
