/*
 * Converts RideHistoryDetailsArgs to and from a JSON object through Moshi's streaming reader and
 * writer. Both fields are required. fromJson throws unexpectedNull as soon as either field is read
 * as null, and throws missingProperty once the object ends if either never appeared. Unknown names
 * are skipped along with their values. toJson rejects a null value and writes rideId, then
 * controlFlow.
 */
package tormevan.app.ui.screens.ridehistorydetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class RideHistoryDetailsArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RideHistoryDetailsArgs>() {
  /**
   * selectName returns index 0 or 1 in this order, which is what the when branches in fromJson
   * match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rideId", "controlFlow")

  private val rideIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "rideId")

  private val controlFlowAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "controlFlow")

  public override fun fromJson(reader: JsonReader): RideHistoryDetailsArgs {
    var rideId1: Int? = null
    var controlFlow1: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // rideId was present but null.
          rideId1 = rideIdAdapter.fromJson(reader) ?: throw unexpectedNull("rideId", "rideId",
              reader)
        }
        // Because controlFlow is non-nullable, a JSON null here is rejected rather than stored.
        1 -> controlFlow1 = controlFlowAdapter.fromJson(reader) ?: throw unexpectedNull("controlFlow",
            "controlFlow", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"rideId":5,"controlFlow":"a"} yields RideHistoryDetailsArgs(5, "a"), while
    // {"rideId":5} throws missingProperty for controlFlow.
    return RideHistoryDetailsArgs(
        rideId = rideId1 ?: throw missingProperty("rideId", "rideId", reader),
        controlFlow = controlFlow1 ?: throw missingProperty("controlFlow", "controlFlow", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RideHistoryDetailsArgs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rideId")
    rideIdAdapter.toJson(writer, value_.rideId)
    writer.name("controlFlow")
    controlFlowAdapter.toJson(writer, value_.controlFlow)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RideHistoryDetailsArgs").append(')') }
}
