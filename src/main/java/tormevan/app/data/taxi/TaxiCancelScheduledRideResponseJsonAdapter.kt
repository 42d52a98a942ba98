/*
 * Converts TaxiCancelScheduledRideResponse to and from JSON. The key scheduled_ride_info fills
 * rideId and may be null or absent, while status is a required int. Reading collects each known
 * key into a local, skips the rest and checks status only once the object is closed. Writing emits
 * both keys in field order.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [TaxiCancelScheduledRideResponse] that (de)serializes from and to JSON.
 *
 * @param moshi The [Moshi] instance to (de)serialize with.
 */
public class TaxiCancelScheduledRideResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TaxiCancelScheduledRideResponse>() {
    /**
     * Each name's index here is its branch number in fromJson, so reordering this list means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scheduled_ride_info", "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rideId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")

    override fun fromJson(reader: JsonReader): TaxiCancelScheduledRideResponse {
        var rideId: String? = null
        var status: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here: a JSON null and a missing key both leave rideId
                // null, so {"status":1} reads as rideId null and status 1.
                0 -> rideId = nullableStringAdapter.fromJson(reader)
                1 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Status is checked after the object is closed. A JSON null for it has already failed
        // while reading, so a null here means the key never appeared, and the error names both
        // status spellings.
        return TaxiCancelScheduledRideResponse(
            rideId = rideId,
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaxiCancelScheduledRideResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scheduled_ride_info")
        nullableStringAdapter.toJson(writer, value_.rideId)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TaxiCancelScheduledRideResponse)"
}
