package core.data.localization;

import tormevan.app.database.RiderAppDatabase;

/**
 * Removes every row; it is the first half of clear-and-insert.
 */
public final class LocalizationDeleteAllQuery extends r6.t_2 {

    @Override
    public final String b() {
        return "DELETE FROM localization";
    }

    public LocalizationDeleteAllQuery(RiderAppDatabase database) {
        super(database);
    }
}
