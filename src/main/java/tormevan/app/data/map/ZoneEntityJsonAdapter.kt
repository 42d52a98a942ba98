/*
 * Reads and writes ZoneEntity as a JSON object keyed by property name, delegating each value to a
 * per-type adapter created once from the supplied Moshi. fromJson accepts keys in any order and
 * clears a mask bit for each of badge, data and parkingLimits it meets. If all three appeared, it
 * calls the primary constructor with named arguments; otherwise a defaults constructor, found by
 * reflection and cached, applies their null defaults. toJson writes all eleven properties under
 * the keys fromJson reads, so its output parses back.
 */
package tormevan.app.data.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import tormevan.core.data.map.Area
import tormevan.core.data.map.ZoneBadge

class ZoneEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ZoneEntity>() {
  /**
   * selectName yields a key's index in this list, which the numbered when branches rely on;
   * unknown keys yield -1 and are skipped along with their value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "area", "color", "priority", "vehicleTypes", "workHours", "timezone", "badge", "data", "parkingLimits")

  /**
   * Shared by id, type and timezone; color and data use the nullable adapter below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

  private val areaAdapter: JsonAdapter<Area> = moshi.adapter<Area>(Area::class.java, emptySet(), "area")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "color")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "priority")

  private val vehicleTypesAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "vehicleTypes")

  /**
   * List elements use boxed Integer because generic types cannot hold primitives.
   */
  private val workHoursAdapter: JsonAdapter<List<List<Int>>> = moshi.adapter<List<List<Int>>>(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Int::class.javaObjectType)), emptySet(), "workHours")

  private val nullableZoneBadgeAdapter: JsonAdapter<ZoneBadge?> = moshi.adapter<ZoneBadge?>(ZoneBadge::class.java, emptySet(), "badge")

  private val nullableListOfParkingLimitAdapter: JsonAdapter<List<ParkingLimit>?> = moshi.adapter<List<ParkingLimit>?>(Types.newParameterizedType(List::class.java, ParkingLimit::class.java), emptySet(), "parkingLimits")

  @Volatile
  private var cachedConstructor: Constructor<ZoneEntity>? = null

  public override fun fromJson(reader: JsonReader): ZoneEntity? {
    var id: String? = null
    var type: String? = null
    var area: Area? = null
    var color: String? = null
    // Starts null, so a missing priority fails through missingProperty on both paths.
    var priority: Int? = null
    var vehicleTypes: List<String>? = null
    var workHours: List<List<Int>>? = null
    var timezone: String? = null
    var badge: ZoneBadge? = null
    var data: String? = null
    var parkingLimits: List<ParkingLimit>? = null
    // A set bit means use the default; only bits 8, 9 and 10, the parameter positions of badge,
    // data and parkingLimits, are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a non-null property fails at once; a repeated key overwrites the earlier
        // value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        2 -> area = areaAdapter.fromJson(reader) ?: throw unexpectedNull("area", "area", reader)
        // color accepts null and has no default, so an absent color is simply null and needs no
        // mask bit.
        3 -> color = nullableStringAdapter.fromJson(reader)
        4 -> priority = intAdapter.fromJson(reader) ?: throw unexpectedNull("priority", "priority", reader)
        5 -> vehicleTypes = vehicleTypesAdapter.fromJson(reader) ?: throw unexpectedNull("vehicleTypes", "vehicleTypes", reader)
        6 -> workHours = workHoursAdapter.fromJson(reader) ?: throw unexpectedNull("workHours", "workHours", reader)
        7 -> timezone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timezone", "timezone", reader)
        8 -> {
          // Presence, not value, clears the bit: an explicit null badge still allows the direct
          // constructor call.
          badge = nullableZoneBadgeAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          data = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          parkingLimits = nullableListOfParkingLimitAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffff8ff is -1 with 0x700 (bits 8 to 10) cleared. A payload with badge and data but no
    // parkingLimits leaves 0xfffffcff and takes the reflective path.
    return if (mask0 == 0xfffff8ff.toInt()) {
      ZoneEntity(
        id = id ?: throw missingProperty("id", "id", reader),
        type = type ?: throw missingProperty("type", "type", reader),
        area = area ?: throw missingProperty("area", "area", reader),
        color = color,
        priority = priority ?: throw missingProperty("priority", "priority", reader),
        vehicleTypes = vehicleTypes ?: throw missingProperty("vehicleTypes", "vehicleTypes", reader),
        workHours = workHours ?: throw missingProperty("workHours", "workHours", reader),
        timezone = timezone ?: throw missingProperty("timezone", "timezone", reader),
        badge = badge,
        data = data,
        parkingLimits = parkingLimits
      )
    } else {
      // Parameter types follow declaration order, then come the Int mask and
      // DefaultConstructorMarker of Kotlin's synthetic defaults constructor. That constructor
      // reads only the bits of parameters that have defaults, so the other set bits have no
      // effect.
      val localConstructor: Constructor<ZoneEntity> = this.cachedConstructor ?:
          ZoneEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java, Area::class.java,
          String::class.java, Int::class.javaPrimitiveType, List::class.java, List::class.java,
          String::class.java, ZoneBadge::class.java, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // priority is passed boxed and unboxed by reflection into its int slot; the final null fills
      // the marker parameter.
      localConstructor.newInstance(
        id ?: throw missingProperty("id", "id", reader),
        type ?: throw missingProperty("type", "type", reader),
        area ?: throw missingProperty("area", "area", reader),
        color,
        priority ?: throw missingProperty("priority", "priority", reader),
        vehicleTypes ?: throw missingProperty("vehicleTypes", "vehicleTypes", reader),
        workHours ?: throw missingProperty("workHours", "workHours", reader),
        timezone ?: throw missingProperty("timezone", "timezone", reader),
        badge,
        data,
        parkingLimits,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ZoneEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Key order and spelling match options; nullable properties are passed to their adapters even
    // when null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("area")
    areaAdapter.toJson(writer, value_.area)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("priority")
    intAdapter.toJson(writer, value_.priority)
    writer.name("vehicleTypes")
    vehicleTypesAdapter.toJson(writer, value_.vehicleTypes)
    writer.name("workHours")
    workHoursAdapter.toJson(writer, value_.workHours)
    writer.name("timezone")
    stringAdapter.toJson(writer, value_.timezone)
    writer.name("badge")
    nullableZoneBadgeAdapter.toJson(writer, value_.badge)
    writer.name("data")
    nullableStringAdapter.toJson(writer, value_.data)
    writer.name("parkingLimits")
    nullableListOfParkingLimitAdapter.toJson(writer, value_.parkingLimits)
    writer.endObject()
  }

  public override fun toString(): String {
    return buildString(32) { append("GeneratedJsonAdapter(ZoneEntity)") }
  }
}
