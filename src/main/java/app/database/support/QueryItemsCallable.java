/*
 * Runs a Room query on the DAO's database and maps every cursor row into a
 * SupportScreenItemEntity, returning the entities as an ArrayList. Column indexes are resolved by
 * name once, before the loop. Nullable text columns map to null. JSON in the data column is
 * decoded into TypeData through a converter that is obtained lazily from the database and cached
 * on the DAO under its lock. The cursor is closed in finally, and the query object is released
 * only when this callable is finalized.
 */
package app.database.support;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import converters.TypeDataConverter;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import tormevan.app.database.support.TypeData;

public final class QueryItemsCallable implements Callable {

    public final ServiceModule dao;
    public final RoomSQLiteQuery query;

    public QueryItemsCallable(ServiceModule dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * call never releases the query, so repeated calls can rerun it until this callable is
     * garbage-collected.
     */
    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public final Object call() throws Exception {
        ServiceModule dao = this.dao;
        RoomDatabase database = dao.database;
        RoomSQLiteQuery query = this.query;
        TypeData data = null;
        // Null is passed as the cancellation signal, so the query cannot be cancelled through it.
        Cursor cursor = database.query(query, null);

        ArrayList list;
        try {
            // Each lookup throws IllegalArgumentException if its column is missing from the result
            // set, before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int flowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flow");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int iconTintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconTint");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            // Presized to the row count; an empty result gives an empty list, never null.
            list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                // Only id and createdAt skip the isNull check; they are read straight into
                // primitives.
                int id = cursor.getInt(idIndex);
                String flow = cursor.isNull(flowIndex) ? null : cursor.getString(flowIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String icon = cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex);
                String iconTint = cursor.isNull(iconTintIndex) ? null : cursor.getString(iconTintIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                String json;
                if (cursor.isNull(dataIndex)) {
                    json = null;
                } else {
                    json = cursor.getString(dataIndex);
                }
                // Rows whose data column is NULL keep data as null in their entity.
                if (json != null) {
                    TypeDataConverter converter;
                    // The converter is fetched from the database once and cached on the DAO.
                    synchronized (dao) {
                        if (dao.typeDataAdapter == null) {
                            dao.typeDataAdapter = dao.database.getTypeConverter(TypeDataConverter.class);
                        }
                        converter = dao.typeDataAdapter;
                    }
                    // The Moshi adapter is looked up for every row. If fromJson rejects malformed
                    // JSON, the exception leaves call after finally has closed the cursor.
                    data = (TypeData) converter.moshi.adapter(TypeData.class).fromJson(json);
                }

                String language = cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex);
                long createdAt = cursor.getLong(createdAtIndex);
                list.add(new SupportScreenItemEntity(id, flow, title, icon, iconTint, type, data, language, createdAt));
                // Resetting data stops the next row that has no JSON from inheriting this row's
                // decoded value.
                data = null;
            }
        } finally {
            cursor.close();
        }

        return list;
    }
}
