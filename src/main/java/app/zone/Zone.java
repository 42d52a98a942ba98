/*
 * Serializable zone contract with getters only: area, color, int id, priority, timezone, vehicle
 * types as strings and work hours as nested integer lists.
 */
package app.zone;

import java.io.Serializable;
import java.util.List;

public interface Zone extends Serializable {
   tormevan.core.data.map.Area getArea();

   String getColor();

   int getId();

   int getPriority();

   String getTimezone();

   List<String> getVehicleTypes();

   List<List<Integer>> getWorkHours();
}
