/*
 * Reads and writes SpeedLimitZone as a JSON object with snake_case keys, delegating each value to
 * a per-type adapter built once from the supplied Moshi. fromJson records in a bit mask which of
 * priority, speed and work_hours appeared. If all three did, it calls the primary constructor;
 * otherwise a defaults constructor, found by reflection and cached between calls, supplies the
 * missing ones. toJson writes every property under the same keys that fromJson reads.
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

class SpeedLimitZoneJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpeedLimitZone>() {
  /**
   * selectName returns a key's index in this list, and the when branches in fromJson match those
   * indexes, so the order must stay in step with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "area", "color", "priority", "vehicle_types", "speed", "work_hours", "timezone")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "id")

  private val areaAdapter: JsonAdapter<Area> = moshi.adapter<Area>(Area::class.java, emptySet(), "area")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "color")

  private val vehicleTypesAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "vehicleTypes")

  private val workHoursAdapter: JsonAdapter<List<List<Int>>> = moshi.adapter<List<List<Int>>>(Types.newParameterizedType(List::class.java,
          Types.newParameterizedType(List::class.java, Int::class.javaObjectType)), emptySet(), "workHours")

  private val timezoneAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "timezone")

  @Volatile
  private var cachedConstructor: Constructor<SpeedLimitZone>? = null

  override fun fromJson(reader: JsonReader): SpeedLimitZone? {
    var id: Int? = null
    var area: Area? = null
    var color: String? = null
    // Starts at 0 rather than null so priority!! cannot fail; when the key is absent, bit 3 stays
    // set and the defaults constructor ignores this 0.
    var priority: Int? = 0
    var vehicleTypes: List<String>? = null
    var speed: String? = null
    var workHours: List<List<Int>>? = null
    var timezone: String? = null
    // A set bit means use the constructor default; reading priority, speed or work_hours clears
    // bit 3, 5 or 6, which are their parameter positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a non-null property fails at once; a repeated key overwrites the earlier
        // value.
        0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> area = areaAdapter.fromJson(reader) ?: throw unexpectedNull("area", "area", reader)
        2 -> color = stringAdapter.fromJson(reader) ?: throw unexpectedNull("color", "color", reader)
        3 -> {
          priority = intAdapter.fromJson(reader) ?: throw unexpectedNull("priority", "priority", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> vehicleTypes = vehicleTypesAdapter.fromJson(reader) ?: throw unexpectedNull("vehicleTypes", "vehicle_types", reader)
        5 -> {
          // Only speed accepts an explicit null, which overrides its default because the bit is
          // still cleared.
          speed = stringAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          workHours = workHoursAdapter.fromJson(reader) ?: throw unexpectedNull("workHours", "work_hours", reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> timezone = timezoneAdapter.fromJson(reader) ?: throw unexpectedNull("timezone", "timezone", reader)
      }
    }
    reader.endObject()
    // 0xffffff97 is -1 with 0x68 (bits 3, 5 and 6) cleared, so all three optional keys were read;
    // workHours!! holds because bit 6 is cleared only after a non-null read.
    return if (mask0 == 0xffffff97.toInt()) {
      SpeedLimitZone(
        id = id ?: throw missingProperty("id", "id", reader),
        area = area ?: throw missingProperty("area", "area", reader),
        color = color ?: throw missingProperty("color", "color", reader),
        priority = priority!!,
        vehicleTypes = vehicleTypes ?: throw missingProperty("vehicleTypes", "vehicle_types", reader),
        speed = speed,
        workHours = workHours!!,
        timezone = timezone ?: throw missingProperty("timezone", "timezone", reader)
      )
    } else {
      // Matches Kotlin's synthetic defaults constructor: the eight properties, an Int mask and a
      // DefaultConstructorMarker. For example, a payload with no speed key leaves mask0 =
      // 0xffffffb7 with bit 5 set, so speed takes its declared default.
      val localConstructor: Constructor<SpeedLimitZone> = this.cachedConstructor ?:
          SpeedLimitZone::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Area::class.java, String::class.java, Int::class.javaPrimitiveType, List::class.java, String::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // Required keys are checked on both paths; the last null fills the marker slot.
      localConstructor.newInstance(
        id ?: throw missingProperty("id", "id", reader),
        area ?: throw missingProperty("area", "area", reader),
        color ?: throw missingProperty("color", "color", reader),
        priority,
        vehicleTypes ?: throw missingProperty("vehicleTypes", "vehicle_types", reader),
        speed,
        workHours,
        timezone ?: throw missingProperty("timezone", "timezone", reader),
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SpeedLimitZone?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("area")
    areaAdapter.toJson(writer, value_.area)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("priority")
    intAdapter.toJson(writer, value_.priority)
    writer.name("vehicle_types")
    vehicleTypesAdapter.toJson(writer, value_.vehicleTypes)
    writer.name("speed")
    stringAdapter.toJson(writer, value_.speed)
    writer.name("work_hours")
    workHoursAdapter.toJson(writer, value_.workHours)
    writer.name("timezone")
    timezoneAdapter.toJson(writer, value_.timezone)
    writer.endObject()
  }

  public override fun toString(): String {
    return buildString(36) { append("GeneratedJsonAdapter(SpeedLimitZone)") }
  }
}
