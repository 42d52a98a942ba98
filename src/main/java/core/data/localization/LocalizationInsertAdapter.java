/*
 * Binds LocalizationItem entities into an INSERT OR REPLACE on the Localization table, so a row
 * that conflicts on a constraint is replaced instead of failing.
 */
package core.data.localization;

import tormevan.app.database.RiderAppDatabase;

public final class LocalizationInsertAdapter extends androidx.room.EntityInsertionAdapter {

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Localization` (`key`,`value`) VALUES (?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
        // Entities passed to insert must be LocalizationItem, or the cast throws.
        LocalizationItem item = (LocalizationItem) entity;
        String key = item.getKey();
        // A null key or value is bound as SQL NULL. Slot 1 is key and slot 2 is value, matching
        // the column order in createQuery.
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }

        String value = item.getValue();
        if (value == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value);
        }

    }

    public LocalizationInsertAdapter(RiderAppDatabase database) {
        super(database);
    }
}
