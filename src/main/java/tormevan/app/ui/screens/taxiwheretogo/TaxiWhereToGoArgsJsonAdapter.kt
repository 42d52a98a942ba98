/*
 * Converts TaxiWhereToGoArgs to and from a JSON object holding one integer, maxExtraWaypoints.
 * Reading walks the object's names, keeps the last value for that key and skips all others. A
 * missing value is rejected only after the object is closed, while an explicit null throws as soon
 * as it is read.
 */
package tormevan.app.ui.screens.taxiwheretogo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class TaxiWhereToGoArgsJsonAdapter(moshi: Moshi) : JsonAdapter<TaxiWhereToGoArgs>() {

  private val options: JsonReader.Options = JsonReader.Options.of("maxExtraWaypoints")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "maxExtraWaypoints")

  override fun toJson(writer: JsonWriter, value_: TaxiWhereToGoArgs?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("maxExtraWaypoints")
    intAdapter.toJson(writer, value_.maxExtraWaypoints)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): TaxiWhereToGoArgs {
    var maxExtraWaypoints: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // 0 is the only known index here; any other name returns -1 and is skipped along with its
      // value.
      when (reader.selectName(options)) {
        0 -> {
          maxExtraWaypoints = intAdapter.fromJson(reader)
          if (maxExtraWaypoints == null) {
            throw unexpectedNull("maxExtraWaypoints", "maxExtraWaypoints", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"limit":2}, the loop skips limit, so maxExtraWaypoints stays null and missingProperty
    // is thrown.
    if (maxExtraWaypoints == null) {
      throw missingProperty("maxExtraWaypoints", "maxExtraWaypoints", reader)
    }

    return TaxiWhereToGoArgs(
        maxExtraWaypoints = maxExtraWaypoints
    )
  }

  /**
   * The capacity 39 is the exact length of the result: 21 characters for the prefix with its
   * parenthesis, 17 for the class name and 1 for the closing one.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TaxiWhereToGoArgs").append(')') }
}
