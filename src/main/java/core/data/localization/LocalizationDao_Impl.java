package core.data.localization;

import androidx.compose.ui.platform.s2_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import pr.q1_2;

import tormevan.app.database.RiderAppDatabase;

/**
 * Data access for the localization table; the statement helpers are built once and share this
 * database.
 */
public final class LocalizationDao_Impl implements LocalizationStore {

    public final r6.n_2 database;
    public final LocalizationInsertAdapter insertAdapter;
    public final LocalizationDeleteAllQuery deleteAdapter;

    public LocalizationDao_Impl(RiderAppDatabase database) {
        this.database = database;
        this.insertAdapter = new LocalizationInsertAdapter(database);
        this.deleteAdapter = new LocalizationDeleteAllQuery(database);
    }

    @Override
    public final Object saveLocalizations(List items, ContinuationImpl continuation) {
        InsertAllCallable callable = new InsertAllCallable(this, items);
        // Inserts without deleting first, so rows absent from the list stay in the table.
        return s2_2.c(this.database, callable, continuation);
    }

    @Override
    public final Object saveLocalizationsDefault(ArrayList items, SaveLocalizationsContinuation continuation) {
        ClearAndInsertTransaction transaction = new ClearAndInsertTransaction(this, items);
        // Runs delete then insert in one transaction, so observers never see an empty table
        // between the steps.
        return r6.p_2.a(this.database, transaction, continuation);
    }

    @Override
    public final q1_2 getLocalizationFlow() {
        // Zero bound arguments; the table name passed below makes the flow re-run when the
        // localization table changes.
        r6.r_2 query = r6.r_2.h(0, "SELECT * FROM localization");
        String[] tables = {"localization"};
        LocalizationQueryCallable callable = new LocalizationQueryCallable(this, query);
        return s2_2.b(this.database, tables, callable);
    }

    /**
     * Deletes every row on its own transaction; the caller resumes with the continuation once it
     * finishes.
     */
    public final Object deleteAll(ClearAndInsertContinuation continuation) {
        DeleteAllCallable callable = new DeleteAllCallable(this);
        return s2_2.c(this.database, callable, continuation);
    }
}
