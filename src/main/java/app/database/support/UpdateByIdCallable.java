/*
 * Runs the DAO's shared update or delete statement with the key bound to its only parameter,
 * inside a transaction.
 */
package app.database.support;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateByIdCallable implements Callable {

    public final ServiceModule dao;
    public final String key;

    public UpdateByIdCallable(ServiceModule dao, String key) {
        this.dao = dao;
        this.key = key;
    }

    @Override
    public final Object call() throws Exception {
        ServiceModule dao = this.dao;
        SharedSQLiteStatement statementCache = dao.statementCache;
        SupportSQLiteStatement statement = statementCache.acquire();
        String key = this.key;
        // A null key is bound as SQL NULL rather than passed to bindString.
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }

        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            // The statement returns to the shared cache after the transaction ends, even when
            // executeUpdateDelete throws, so later calls can acquire it again.
            statementCache.release(statement);
        }
    }
}
