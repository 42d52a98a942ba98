/*
 * Converts ZoneInfoArgs to and from JSON, requiring id, type, workHours and timezone, and treating
 * data as optional and nullable. Reading tracks in a bit mask whether "data" appeared. If it did,
 * the constructor is called directly; if not, a reflective defaults constructor is used so that
 * data takes its declared default. Writing emits all five fields in a fixed order and rejects a
 * null value.
 */
package tormevan.app.ui.screens.zoneinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class ZoneInfoArgsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ZoneInfoArgs>() {
  /**
   * Indices here must match the when branches in fromJson; "data" is index 4, which is also the
   * bit used in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "workHours",
      "timezone", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Reads and writes workHours as a list of lists of boxed Integers.
   */
  private val workHoursAdapter: JsonAdapter<List<List<Int>>> =
      moshi.adapter(newParameterizedType(List::class.java, newParameterizedType(List::class.java,
      Int::class.javaObjectType)), emptySet(), "workHours")

  /**
   * Nullable adapter, so an explicit JSON null is accepted for data, unlike the required fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "data")

  // Cached synthetic constructor that fills in default values
  @Volatile
  private var constructorRef: Constructor<ZoneInfoArgs>? = null

  public override fun fromJson(reader: JsonReader): ZoneInfoArgs {
    var id: String? = null
    var type: String? = null
    var workHours: List<List<Int>>? = null
    var timezone: String? = null
    var data: String? = null
    // All bits start set, meaning every defaultable parameter is missing; bit 4 is cleared once
    // "data" is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        2 -> workHours = workHoursAdapter.fromJson(reader) ?: throw unexpectedNull("workHours",
            "workHours", reader)
        3 -> timezone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timezone",
            "timezone", reader)
        // An explicit "data": null still counts as present, so the null is passed rather than the
        // default.
        4 -> {
          data = nullableStringAdapter.fromJson(reader)
          // Mark "data" as explicitly present
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With data present, -1 and not 16 gives -17, which equals (1 shl 4).inv(); any other value
    // means data was absent.
    if (mask0 == (1 shl 4).inv()) {
      // Every defaulted parameter is present, call the constructor directly
      return ZoneInfoArgs(
          id = id ?: throw missingProperty("id", "id", reader),
          type = type ?: throw missingProperty("type", "type", reader),
          workHours = workHours ?: throw missingProperty("workHours", "workHours", reader),
          timezone = timezone ?: throw missingProperty("timezone", "timezone", reader),
          data = data
      )
    } else {
      // Let the synthetic defaults constructor fill in missing values
      val localConstructor: Constructor<ZoneInfoArgs> = this.constructorRef
          ?: ZoneInfoArgs::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask is passed with bit 4 set, which tells the defaults constructor to use data's
      // default. The trailing null fills the marker parameter. The constructor is looked up on the
      // first such call and then reused from constructorRef.
      return localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          type ?: throw missingProperty("type", "type", reader),
          workHours ?: throw missingProperty("workHours", "workHours", reader),
          timezone ?: throw missingProperty("timezone", "timezone", reader),
          data,
          mask0,
          null
      )
    }
  }

  /**
   * Every field, including a null data, is passed to the writer under its name.
   */
  public override fun toJson(writer: JsonWriter, value: ZoneInfoArgs?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("workHours")
    workHoursAdapter.toJson(writer, value.workHours)
    writer.name("timezone")
    stringAdapter.toJson(writer, value.timezone)
    writer.name("data")
    nullableStringAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * Returns a fixed label that names the target class.
   */
  public override fun toString(): String = "GeneratedJsonAdapter(ZoneInfoArgs)"
}
