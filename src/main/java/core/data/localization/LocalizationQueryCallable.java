/*
 * Runs the localization SELECT and maps each cursor row into a LocalizationItem, returning an
 * ArrayList in cursor order. getLocalizationFlow hands it to CoroutinesRoom.createFlow, which may
 * call it many times.
 */
package core.data.localization;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LocalizationQueryCallable implements Callable {

    public final LocalizationDao_Impl dao;
    public final androidx.room.RoomSQLiteQuery query;

    public LocalizationQueryCallable(LocalizationDao_Impl dao, androidx.room.RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor = this.dao.database.query(this.query, null);

        ArrayList list;
        try {
            // Throws if either column is missing from the result, before any row is read.
            int keyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int valueIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "value");
            // The list is presized to the row count.
            list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                // A NULL column becomes a null field instead of failing.
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                String value = cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex);
                list.add(new LocalizationItem(key, value));
            }
        } finally {
            // The cursor is closed even if mapping throws.
            cursor.close();
        }

        return list;
    }

    /**
     * The query is released only when this object is finalized, so it stays usable for every run
     * of the flow.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
