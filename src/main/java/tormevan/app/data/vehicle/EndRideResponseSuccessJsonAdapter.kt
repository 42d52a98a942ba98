/*
 * Converts an ended-ride JSON object to and from EndRideResponseSuccess by reading ride_id,
 * total_paid and payment_info directly off the JsonReader, with no delegate adapters. fromJson
 * collects the three keys, in any order, into locals and builds the object only after the JSON
 * object is closed. toJson writes the keys back under the same names.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNUSED_PARAMETER")
class EndRideResponseSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<EndRideResponseSuccess>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ride_id", "total_paid", "payment_info")

    /**
     * Consumes a JSON null or reads a string, so total_paid and payment_info accept null;
     * nextString alone would throw on a null token.
     */
    private fun JsonReader.nullableString(): String? =
        if (peek() == JsonReader.Token.NULL) nextNull() else nextString()

    override fun fromJson(reader: JsonReader): EndRideResponseSuccess {
        var rideId: Int? = null
        var totalPaid: String? = null
        var paymentInfo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> rideId = reader.nextInt()
                1 -> totalPaid = reader.nullableString()
                2 -> paymentInfo = reader.nullableString()
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // ride_id is the only required key. For {"ride_id": 42, "note": 1} the result has rideId
        // 42 and both strings null, and "note" is skipped. With no ride_id, missingProperty throws
        // here.
        return EndRideResponseSuccess(rideId ?: throw Util.missingProperty("rideId", "ride_id", reader), totalPaid, paymentInfo)
    }

    override fun toJson(writer: JsonWriter, value_: EndRideResponseSuccess?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ride_id").value(value_.rideId)
        writer.name("total_paid").value(value_.totalPaid)
        writer.name("payment_info").value(value_.paymentInfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EndRideResponseSuccess)"
}
