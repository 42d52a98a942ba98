/*
 * A shared Room statement that deletes every row of the localization table. DeleteAllCallable
 * acquires it and releases it around each use.
 */
package core.data.localization;

import tormevan.app.database.RiderAppDatabase;

public final class LocalizationDeleteAllQuery extends androidx.room.SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "DELETE FROM localization";
    }

    public LocalizationDeleteAllQuery(RiderAppDatabase database) {
        super(database);
    }
}
