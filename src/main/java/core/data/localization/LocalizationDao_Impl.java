/*
 * Implements LocalizationStore over the localization table with Room. saveLocalizations and
 * deleteAll wrap Callables that CoroutinesRoom.execute runs with inTransaction set to true.
 * saveLocalizationsDefault wraps ClearAndInsertTransaction in withTransaction, so
 * persistLocalizations runs inside one transaction. getLocalizationFlow returns a Flow that runs
 * LocalizationQueryCallable and runs it again after the localization table changes.
 */
package core.data.localization;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import tormevan.app.database.RiderAppDatabase;

public final class LocalizationDao_Impl implements LocalizationStore {

    public final RoomDatabase database;
    public final LocalizationInsertAdapter insertAdapter;
    public final LocalizationDeleteAllQuery deleteAdapter;

    public LocalizationDao_Impl(RiderAppDatabase database) {
        this.database = database;
        // Both adapters are built once and shared by every call on this DAO.
        this.insertAdapter = new LocalizationInsertAdapter(database);
        this.deleteAdapter = new LocalizationDeleteAllQuery(database);
    }

    @Override
    public final Object saveLocalizations(List items, Continuation continuation) {
        InsertAllCallable callable = new InsertAllCallable(this, items);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object saveLocalizationsDefault(ArrayList items, Continuation continuation) {
        ClearAndInsertTransaction transaction = new ClearAndInsertTransaction(this, items);
        return RoomDatabaseKt.withTransaction(this.database, transaction, continuation);
    }

    @Override
    public final Flow getLocalizationFlow() {
        // The query has zero bind arguments. It is released by LocalizationQueryCallable's
        // finalize, not here, because the flow reuses it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM localization", 0);
        // Room watches these tables, so any write to localization makes the flow emit a fresh
        // list.
        String[] tables = {"localization"};
        LocalizationQueryCallable callable = new LocalizationQueryCallable(this, query);
        return CoroutinesRoom.createFlow(this.database, false, tables, callable);
    }

    public final Object deleteAll(Continuation continuation) {
        DeleteAllCallable callable = new DeleteAllCallable(this);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }
}
