/*
 * Converts CancelTaxiRideArgs to and from a JSON object with one integer field, rideId. Writing
 * emits that field through the Int adapter. Reading matches each name against a prebuilt options
 * table, keeps the last rideId it sees, and skips unknown names. It throws if rideId is null or
 * absent.
 */
package tormevan.app.ui.screens.taxicancelride

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class CancelTaxiRideArgsJsonAdapter(moshi: Moshi) : JsonAdapter<CancelTaxiRideArgs>() {

  private val options: JsonReader.Options = JsonReader.Options.of("rideId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "rideId")

  override fun toJson(writer: JsonWriter, value_: CancelTaxiRideArgs?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("rideId")
    intAdapter.toJson(writer, value_.rideId)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): CancelTaxiRideArgs {
    var rideId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for rideId and -1 for any other name. For
      // {"rideId":1,"x":0,"rideId":2}, x is skipped and the later rideId wins, giving 2.
      when (reader.selectName(options)) {
        0 -> {
          rideId = intAdapter.fromJson(reader)
          if (rideId == null) {
            throw unexpectedNull("rideId", "rideId", reader)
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
    // This check runs only after endObject, so an empty object {} fails here with missingProperty
    // rather than inside the loop.
    if (rideId == null) {
      throw missingProperty("rideId", "rideId", reader)
    }

    return CancelTaxiRideArgs(
        rideId = rideId
    )
  }

  /**
   * The capacity 40 is the exact length of the result: 21 characters for the prefix with its
   * parenthesis, 18 for the class name and 1 for the closing one.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CancelTaxiRideArgs").append(')') }
}
