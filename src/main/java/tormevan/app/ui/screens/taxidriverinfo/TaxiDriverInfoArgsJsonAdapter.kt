/*
 * Converts TaxiDriverInfoArgs to and from a JSON object with an integer rideId and a string
 * driverName. Writing emits both fields in that order. Reading matches each name against the
 * options table, lets a repeated key overwrite the earlier value, and skips unknown names. Once
 * the object is closed, it throws when either field is null or absent.
 */
package tormevan.app.ui.screens.taxidriverinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class TaxiDriverInfoArgsJsonAdapter(moshi: Moshi) : JsonAdapter<TaxiDriverInfoArgs>() {

  private val options: JsonReader.Options = JsonReader.Options.of("rideId", "driverName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "rideId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "driverName")

  override fun toJson(writer: JsonWriter, value_: TaxiDriverInfoArgs?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("rideId")
    intAdapter.toJson(writer, value_.rideId)
    writer.name("driverName")
    stringAdapter.toJson(writer, value_.driverName)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): TaxiDriverInfoArgs {
    var rideId: Int? = null
    var driverName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the options order: 0 is rideId, 1 is driverName and -1 is anything else.
      // For {"rideId":3,"driverName":"A","rating":5}, rating is skipped.
      when (reader.selectName(options)) {
        0 -> {
          rideId = intAdapter.fromJson(reader)
          if (rideId == null) {
            throw unexpectedNull("rideId", "rideId", reader)
          }
        }
        1 -> {
          driverName = stringAdapter.fromJson(reader)
          if (driverName == null) {
            throw unexpectedNull("driverName", "driverName", reader)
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
    // rideId is checked before driverName, so an object missing both fields reports rideId;
    // {"driverName":"A"} also fails here on rideId.
    if (rideId == null) {
      throw missingProperty("rideId", "rideId", reader)
    }
    if (driverName == null) {
      throw missingProperty("driverName", "driverName", reader)
    }

    return TaxiDriverInfoArgs(
        rideId = rideId,
        driverName = driverName
    )
  }

  /**
   * The capacity 40 matches the result: 21 characters of prefix, 18 of class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TaxiDriverInfoArgs").append(')') }
}
