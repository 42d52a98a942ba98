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
        // The statement is acquired before the transaction and released in finally, so it is
        // returned even when the delete fails.
        LocalizationDeleteAllQuery deleteQuery = this.dao.deleteAdapter;
        v6.f_2 statement = deleteQuery.a();
        r6.n_2 database = this.dao.database;
        database.c();

        Unit result;
        try {
            statement.t();
            // Only reached if the delete succeeds; otherwise ending the transaction rolls it back.
            database.n();
            result = Unit.INSTANCE;
        } finally {
            database.k();
            deleteQuery.c(statement);
        }

        return result;
    }
}
