/*
 * Converts RentSelectLocationArgs to and from JSON with Moshi. It keeps one Boolean adapter and
 * one adapter for the zone list. The list adapter handles each element through whatever Location
 * adapter the Moshi instance supplies. Both fields are required and may not be null.
 */
package tormevan.app.ui.screens.rentalselectlocation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RentSelectLocationArgsJsonAdapter(moshi: Moshi) : JsonAdapter<RentSelectLocationArgs>() {
  /**
   * "pickupLocation" maps to branch 0 and "zones" to branch 1 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pickupLocation", "zones")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "pickupLocation")

  /**
   * Builds the List<Location> type at runtime, since a class literal can't carry the element type.
   */
  private val zonesAdapter: JsonAdapter<List<Location>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Location::class.java), emptySet(),
      "zones")

  /**
   * A repeated name keeps the last value read; unknown names are skipped with their values.
   */
  override fun fromJson(reader: JsonReader): RentSelectLocationArgs {
    var pickupLocation: Boolean? = null
    var zones: List<Location>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null for either known field throws at once.
        0 -> pickupLocation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pickupLocation",
            "pickupLocation", reader)
        1 -> zones = zonesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zones", "zones",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // pickupLocation is checked first, so an object holding only zones fails on it.
    return RentSelectLocationArgs(
        pickupLocation = pickupLocation ?: throw Util.missingProperty("pickupLocation", "pickupLocation", reader),
        zones = zones ?: throw Util.missingProperty("zones", "zones", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RentSelectLocationArgs?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pickupLocation")
    booleanAdapter.toJson(writer, value.pickupLocation)
    writer.name("zones")
    zonesAdapter.toJson(writer, value.zones)
    writer.endObject()
  }

  /**
   * The capacity 44 is 21 for "GeneratedJsonAdapter(", 22 for "RentSelectLocationArgs" and 1 for
   * ")".
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RentSelectLocationArgs").append(')') }
}
