/*
 * Converts RideHistoryListArgs to and from a JSON object with one string field, controlFlow, and
 * hands the string itself to Moshi's String adapter. Reading matches names by index against a
 * prebuilt options table, skips unknown keys, and requires controlFlow to be present and non-null.
 * Writing rejects a null value outright.
 */
package tormevan.app.ui.screens.ridehistorylist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RideHistoryListArgsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RideHistoryListArgs>() {
  /**
   * Index 0 in selectName results maps to controlFlow.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("controlFlow")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "controlFlow",)

  override fun fromJson(reader: JsonReader): RideHistoryListArgs {
    var controlFlow: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here, while a missing key fails later at construction.
          controlFlow = stringAdapter.fromJson(reader) ?: throw unexpectedNull("controlFlow",
              "controlFlow", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RideHistoryListArgs(
        controlFlow = controlFlow ?: throw missingProperty("controlFlow", "controlFlow", reader))
  }

  override fun toJson(writer: JsonWriter, value: RideHistoryListArgs?) {
    if (value == null) {
      // Callers that need null output must wrap the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("controlFlow")
    stringAdapter.toJson(writer, value.controlFlow)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RideHistoryListArgs").append(')')
    }
}
