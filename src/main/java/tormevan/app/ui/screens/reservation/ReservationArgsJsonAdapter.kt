/*
 * Converts ReservationArgs to and from a JSON object using Moshi's streaming reader and writer.
 * fromJson collects each known field into a nullable local and skips unknown names. It builds the
 * object only once the whole JSON object has been read, so a null vehicleId fails at once but an
 * absent one fails only at the end. toJson rejects a null value and always writes all three names
 * in declaration order.
 */
package tormevan.app.ui.screens.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class ReservationArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReservationArgs>() {
  /**
   * selectName returns 0, 1 or 2 in this order, which the when branches in fromJson depend on;
   * reordering the names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vehicleId", "vehicleName",
      "reservationMinutes")

  private val vehicleIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "vehicleId")

  private val vehicleNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "vehicleName")

  /**
   * Uses the boxed Integer type so the optional field can hold null.
   */
  private val reservationMinutesAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "reservationMinutes")

  public override fun fromJson(reader: JsonReader): ReservationArgs {
    // Here null means the field has not been seen yet; if a key repeats, the last value wins.
    var vehicleId1: Int? = null
    var vehicleName1: String? = null
    var reservationMinutes1: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // vehicleId was present but null.
          vehicleId1 =
              vehicleIdAdapter.fromJson(reader) ?: throw unexpectedNull("vehicleId", "vehicleId",
              reader)
        }
        1 -> vehicleName1 = vehicleNameAdapter.fromJson(reader)
        2 -> reservationMinutes1 = reservationMinutesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"vehicleId":7,"x":1} yields ReservationArgs(7, null, null) with x skipped,
    // while {} throws missingProperty.
    return ReservationArgs(
        vehicleId = vehicleId1 ?: throw missingProperty("vehicleId", "vehicleId", reader),
        vehicleName = vehicleName1,
        reservationMinutes = reservationMinutes1,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReservationArgs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vehicleId")
    vehicleIdAdapter.toJson(writer, value_.vehicleId)
    writer.name("vehicleName")
    vehicleNameAdapter.toJson(writer, value_.vehicleName)
    writer.name("reservationMinutes")
    reservationMinutesAdapter.toJson(writer, value_.reservationMinutes)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ReservationArgs").append(')') }
}
