/*
 * Converts RateRideArgs to and from JSON by matching each key against a fixed table of the four
 * property names. Reading accepts keys in any order and skips unknown ones. It fails if rideId or
 * controlFlow is null or absent. Writing emits all four keys in one fixed order, including null
 * payment fields.
 */
package tormevan.app.ui.screens.rateride

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RateRideArgsJsonAdapter(moshi: Moshi) : JsonAdapter<RateRideArgs>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so this order must
   * match the when branches: 0 totalPaid, 1 paymentInfo, 2 rideId, 3 controlFlow.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalPaid", "paymentInfo",
      "rideId", "controlFlow")

  /**
   * One nullable String adapter serves both totalPaid and paymentInfo.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "totalPaid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "rideId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "controlFlow")

  override fun toString(): String = "GeneratedJsonAdapter(RateRideArgs)"

  override fun fromJson(reader: JsonReader): RateRideArgs {
    var totalPaid: String? = null
    var paymentInfo: String? = null
    // rideId starts as a nullable Int so that a key never seen can be told apart from a read value
    // once the loop ends.
    var rideId: Int? = null
    var controlFlow: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key outside the table yields -1, e.g. "extra": 5 is skipped name and value alike, so the
      // next selectName starts on the following key.
      when (reader.selectName(options)) {
        0 -> totalPaid = nullableStringAdapter.fromJson(reader)

        1 -> paymentInfo = nullableStringAdapter.fromJson(reader)

        2 -> {
          // An explicit JSON null for rideId throws here instead of leaving it unset.
          rideId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rideId", "rideId",
              reader)
        }

        3 -> {
          controlFlow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("controlFlow", "controlFlow", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // totalPaid and paymentInfo stay null when absent, while a missing rideId or controlFlow
    // throws at this point.
    return RateRideArgs(
        totalPaid = totalPaid,
        paymentInfo = paymentInfo,
        rideId = rideId ?: throw Util.missingProperty("rideId", "rideId", reader),
        controlFlow = controlFlow ?: throw Util.missingProperty("controlFlow", "controlFlow",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RateRideArgs?) {
    // This adapter cannot write a null value; callers must wrap it with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalPaid")
    nullableStringAdapter.toJson(writer, value_.totalPaid)
    writer.name("paymentInfo")
    nullableStringAdapter.toJson(writer, value_.paymentInfo)
    writer.name("rideId")
    intAdapter.toJson(writer, value_.rideId)
    writer.name("controlFlow")
    stringAdapter.toJson(writer, value_.controlFlow)
    writer.endObject()
  }
}
