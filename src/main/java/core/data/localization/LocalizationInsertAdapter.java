package core.data.localization;

import tormevan.app.database.RiderAppDatabase;

public final class LocalizationInsertAdapter extends r6.f_2 {

    @Override
    public final String b() {
        // OR REPLACE means an item whose key already exists overwrites the stored row instead of
        // raising a conflict.
        return "INSERT OR REPLACE INTO `Localization` (`key`,`value`) VALUES (?,?)";
    }

    @Override
    public final void d(v6.f_2 statement, Object entity) {
        LocalizationItem item = (LocalizationItem) entity;
        String key = item.key;
        // Null fields are bound as SQL NULL because binding a null string directly is not allowed.
        if (key == null) {
            statement.r0(1);
        } else {
            statement.p(1, key);
        }

        String value = item.value;
        if (value == null) {
            statement.r0(2);
        } else {
            statement.p(2, value);
        }

    }

    public LocalizationInsertAdapter(RiderAppDatabase database) {
        super(database);
    }
}
