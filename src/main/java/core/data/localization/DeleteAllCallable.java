/*
 * Empties the localization table in one transaction using the DAO's shared DELETE statement, and
 * returns Unit. LocalizationDao_Impl.deleteAll runs it through CoroutinesRoom.execute.
 */
package core.data.localization;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllCallable implements Callable {

    public final LocalizationDao_Impl dao;

    public DeleteAllCallable(LocalizationDao_Impl dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() throws Exception {
        LocalizationDeleteAllQuery deleteQuery = this.dao.deleteAdapter;
        androidx.sqlite.db.SupportSQLiteStatement statement = deleteQuery.acquire();
        androidx.room.RoomDatabase database = this.dao.database;
        database.beginTransaction();

        Unit result;
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            result = Unit.INSTANCE;
        } finally {
            // These run even if the delete throws, so the transaction is closed and the statement
            // goes back to deleteQuery. If setTransactionSuccessful was not reached, the delete is
            // rolled back.
            database.endTransaction();
            deleteQuery.release(statement);
        }

        return result;
    }
}
