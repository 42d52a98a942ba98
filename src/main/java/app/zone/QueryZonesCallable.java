/*
 * Runs a zone query on the store's database and maps each cursor row to a ZoneEntity. Plain text
 * columns keep their nulls and priority is read as an int. The area, vehicleTypes, workHours,
 * badge and parkingLimits columns are parsed through converters reached from the store. The cursor
 * is closed in finally, so a parse failure still closes it but discards the rows already read. The
 * query object is released only at finalization.
 */
package app.zone;

import android.database.Cursor;

import androidx.appcompat.widget.q_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import converters.AreaConverter;
import converters.ParkingLimitsConverter;
import converters.VehicleTypesConverter;
import converters.WorkHoursConverter;

import reflection.TypeSupport;

import storage.SqlQuery;

import tormevan.app.data.map.ZoneEntity;
import tormevan.core.data.map.Area;
import tormevan.core.data.map.ZoneBadge;

public final class QueryZonesCallable implements Callable {
   public final ZoneStoreImpl dao;
   public final SqlQuery query;

   public QueryZonesCallable(ZoneStoreImpl dao, SqlQuery query) {
      super();
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      ZoneStoreImpl store = this.dao;
      Cursor cursor = store.database.query(this.query, null);
      ArrayList zones;

      try {
         // The eleven column indexes are fetched once, before the loop, and reused for every row.
         int idIndex = q_2.p(cursor, "id");
         int typeIndex = q_2.p(cursor, "type");
         int areaIndex = q_2.p(cursor, "area");
         int colorIndex = q_2.p(cursor, "color");
         int priorityIndex = q_2.p(cursor, "priority");
         int vehicleTypesIndex = q_2.p(cursor, "vehicleTypes");
         int workHoursIndex = q_2.p(cursor, "workHours");
         int timezoneIndex = q_2.p(cursor, "timezone");
         int badgeIndex = q_2.p(cursor, "badge");
         int dataIndex = q_2.p(cursor, "data");
         int parkingLimitsIndex = q_2.p(cursor, "parkingLimits");
         // Presized to the row count; rows are appended in cursor order.
         zones = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            String id;
            if (cursor.isNull(idIndex)) {
               id = null;
            } else {
               id = cursor.getString(idIndex);
            }

            String type;
            if (cursor.isNull(typeIndex)) {
               type = null;
            } else {
               type = cursor.getString(typeIndex);
            }

            String areaJson;
            if (cursor.isNull(areaIndex)) {
               areaJson = null;
            } else {
               areaJson = cursor.getString(areaIndex);
            }

            AreaConverter areaConverter;
            // The check and the assignment share the store's lock, so concurrent queries fetch the
            // area converter at most once and then reuse the cached one.
            synchronized (store) {
               if (store.areaConverter == null) {
                  store.areaConverter = store.database.getTypeConverter(AreaConverter.class);
               }

               areaConverter = store.areaConverter;
            }

            // A null area column still goes to the adapter as null, as do vehicleTypes and
            // workHours below; badge and parkingLimits skip parsing and stay null instead.
            Area area = (Area)areaConverter.json.adapterFor(Area.class).parse(areaJson);
            String color;
            if (cursor.isNull(colorIndex)) {
               color = null;
            } else {
               color = cursor.getString(colorIndex);
            }

            // Priority is read without a null check.
            int priority = cursor.getInt(priorityIndex);
            String vehicleTypesJson;
            if (cursor.isNull(vehicleTypesIndex)) {
               vehicleTypesJson = null;
            } else {
               vehicleTypesJson = cursor.getString(vehicleTypesIndex);
            }

            VehicleTypesConverter vehicleTypesConverter = ZoneStoreImpl.vehicleTypesConverter(store);
            // List columns are parsed with the converter's listType through adapterForType, while
            // single objects such as area and badge use adapterFor with their class.
            TypeSupport.GenericType vehicleTypesType = vehicleTypesConverter.listType;
            List vehicleTypes = (List)vehicleTypesConverter.json.adapterForType(vehicleTypesType).parse(vehicleTypesJson);
            String workHoursJson;
            if (cursor.isNull(workHoursIndex)) {
               workHoursJson = null;
            } else {
               workHoursJson = cursor.getString(workHoursIndex);
            }

            WorkHoursConverter workHoursConverter = ZoneStoreImpl.workHoursConverter(store);
            TypeSupport.GenericType workHoursType = workHoursConverter.listType;
            List workHours = (List)workHoursConverter.json.adapterForType(workHoursType).parse(workHoursJson);
            String timezone;
            if (cursor.isNull(timezoneIndex)) {
               timezone = null;
            } else {
               timezone = cursor.getString(timezoneIndex);
            }

            String badgeJson;
            if (cursor.isNull(badgeIndex)) {
               badgeJson = null;
            } else {
               badgeJson = cursor.getString(badgeIndex);
            }

            ZoneBadge badge;
            if (badgeJson == null) {
               badge = null;
            } else {
               badge = (ZoneBadge)ZoneStoreImpl.badgeConverter(store).json.adapterFor(ZoneBadge.class).parse(badgeJson);
            }

            String data;
            if (cursor.isNull(dataIndex)) {
               data = null;
            } else {
               data = cursor.getString(dataIndex);
            }

            String parkingLimitsJson;
            if (cursor.isNull(parkingLimitsIndex)) {
               parkingLimitsJson = null;
            } else {
               parkingLimitsJson = cursor.getString(parkingLimitsIndex);
            }

            List parkingLimits;
            if (parkingLimitsJson == null) {
               parkingLimits = null;
            } else {
               ParkingLimitsConverter parkingLimitsConverter = ZoneStoreImpl.parkingLimitsConverter(store);
               TypeSupport.GenericType parkingLimitsType = parkingLimitsConverter.listType;
               parkingLimits = (List)parkingLimitsConverter.json.adapterForType(parkingLimitsType).parse(parkingLimitsJson);
            }

            // Arguments follow the column order above; swapping two String columns such as color
            // and timezone would still compile but put each value in the wrong field.
            ZoneEntity zone = new ZoneEntity(id, type, area, color, priority, vehicleTypes, workHours, timezone, badge, data, parkingLimits);
            zones.add(zone);
         }
      } finally {
         cursor.close();
      }

      return zones;
   }

   @Override
   public final void finalize() {
      // call never releases the query; release happens only here, when the callable is finalized.
      this.query.release();
   }
}
