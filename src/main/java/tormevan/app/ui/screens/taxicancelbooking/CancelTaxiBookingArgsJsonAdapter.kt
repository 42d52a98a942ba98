/*
 * Converts CancelTaxiBookingArgs to and from a JSON object with one rideId key; fromJson reads the
 * keys in any order and builds the object after the JSON object ends.
 */
package tormevan.app.ui.screens.taxicancelbooking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CancelTaxiBookingArgsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CancelTaxiBookingArgs>() {
  private val options: Options = Options.of("rideId")

  /**
   * Uses the primitive int adapter, so a JSON null for rideId fails instead of becoming null.
   */
  private val rideIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "rideId")

  override fun fromJson(reader: JsonReader): CancelTaxiBookingArgs {
    var rideId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> rideId = rideIdAdapter.fromJson(reader) ?: throw unexpectedNull("rideId", "rideId",
            reader)
        -1 -> {
          // Any key other than rideId is skipped together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without rideId fails here, after all of its keys were read.
    return CancelTaxiBookingArgs(
        rideId = rideId ?: throw missingProperty("rideId", "rideId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CancelTaxiBookingArgs?) {
    // A null value is refused instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rideId")
    rideIdAdapter.toJson(writer, value_.rideId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CancelTaxiBookingArgs)"
}
