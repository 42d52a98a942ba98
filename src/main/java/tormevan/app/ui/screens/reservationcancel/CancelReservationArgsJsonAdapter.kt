/*
 * Reads and writes CancelReservationArgs as a one-field JSON object using Moshi's streaming API.
 * fromJson keeps the expiration time in a nullable local and skips any other name together with
 * its value. An explicit null throws as soon as it is read, and an absent field throws
 * missingProperty after endObject. toJson requires a non-null value and writes only that single
 * field.
 */
package tormevan.app.ui.screens.reservationcancel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class CancelReservationArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CancelReservationArgs>() {
  /**
   * selectName yields 0 for this name and -1 for any other, matching the only two branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reservationExpirationRealtime")

  private val reservationExpirationRealtimeAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "reservationExpirationRealtime")

  public override fun fromJson(reader: JsonReader): CancelReservationArgs {
    // Null means the field has not been seen; a repeated field overwrites the earlier value.
    var reservationExpirationRealtime1: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // reservationExpirationRealtime was present but null.
          reservationExpirationRealtime1 =
              reservationExpirationRealtimeAdapter.fromJson(reader)
                  ?: throw unexpectedNull("reservationExpirationRealtime",
                  "reservationExpirationRealtime", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"reservationExpirationRealtime":120000,"x":1} gives 120000 with x skipped,
    // while {"x":1} throws missingProperty.
    return CancelReservationArgs(
        reservationExpirationRealtime = reservationExpirationRealtime1 ?:
            throw missingProperty("reservationExpirationRealtime",
            "reservationExpirationRealtime", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CancelReservationArgs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reservationExpirationRealtime")
    reservationExpirationRealtimeAdapter.toJson(writer, value_.reservationExpirationRealtime)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CancelReservationArgs").append(')') }
}
