/*
 * Converts TaxiRequestRideResponseSuccess to and from JSON with three required, non-null keys:
 * ride_id and search_seconds as ints and is_scheduled as a boolean. Both int fields go through the
 * one intAdapter. fromJson collects the values in any key order and skips unknown keys. After the
 * object ends, it fails on the first field still unset, checking rideId, then searchSeconds, then
 * isScheduled. toJson writes the fields in that same order.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [TaxiRequestRideResponseSuccess] that (de)serializes from and to JSON.
 *
 * @param moshi The [Moshi] instance to (de)serialize with.
 */
public class TaxiRequestRideResponseSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<TaxiRequestRideResponseSuccess>() {
    /**
     * Each name's index is its branch number in fromJson, so these three names and branches 0 to 2
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ride_id", "search_seconds", "is_scheduled")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "rideId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isScheduled")

    override fun fromJson(reader: JsonReader): TaxiRequestRideResponseSuccess {
        var rideId: Int? = null
        var searchSeconds: Int? = null
        var isScheduled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once, with an error naming both the property and its
                // JSON key.
                0 -> rideId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rideId", "ride_id", reader)
                1 -> searchSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchSeconds", "search_seconds", reader)
                // is_scheduled must be a JSON boolean. For example,
                // {"ride_id":7,"search_seconds":60,"is_scheduled":false} reads as ride 7 with 60
                // search seconds, not scheduled.
                2 -> isScheduled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isScheduled", "is_scheduled", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"ride_id":7} the loop ends with searchSeconds unset, so the error names
        // search_seconds before isScheduled is ever checked.
        return TaxiRequestRideResponseSuccess(
            rideId = rideId ?: throw Util.missingProperty("rideId", "ride_id", reader),
            searchSeconds = searchSeconds ?: throw Util.missingProperty("searchSeconds", "search_seconds", reader),
            isScheduled = isScheduled ?: throw Util.missingProperty("isScheduled", "is_scheduled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaxiRequestRideResponseSuccess?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ride_id")
        intAdapter.toJson(writer, value_.rideId)
        writer.name("search_seconds")
        intAdapter.toJson(writer, value_.searchSeconds)
        writer.name("is_scheduled")
        booleanAdapter.toJson(writer, value_.isScheduled)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TaxiRequestRideResponseSuccess)"
}
