/*
 * Converts TaxiElriRelResponse to and from JSON. rides is a required list read item by item
 * through Moshi's ScheduledRide adapter, and message is an optional string. fromJson keeps each
 * recognised value in a local, skips other keys and checks rides once the object is closed. toJson
 * writes rides before message.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [TaxiElriRelResponse] that (de)serializes from and to JSON.
 *
 * @param moshi The [Moshi] instance to (de)serialize with.
 */
public class TaxiElriRelResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TaxiElriRelResponse>() {
    /**
     * Index 0 is rides and index 1 is message, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rides", "message")

    private val listOfScheduledRideAdapter: JsonAdapter<List<ScheduledRide>> = moshi.adapter(Types.newParameterizedType(List::class.java, ScheduledRide::class.java), emptySet(), "rides")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): TaxiElriRelResponse {
        var rides: List<ScheduledRide>? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for rides fails at once, while an empty array is accepted.
                0 -> rides = listOfScheduledRideAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rides", "rides", reader)
                // message has no null check, so {"rides":[]} reads as no rides and a null message.
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Duplicate keys are not rejected: if rides appears twice, the later array is the one
        // kept.
        return TaxiElriRelResponse(
            rides = rides ?: throw Util.missingProperty("rides", "rides", reader),
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaxiElriRelResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rides")
        listOfScheduledRideAdapter.toJson(writer, value_.rides)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TaxiElriRelResponse)"
}
