/*
 * Converts TaxiGetStatusBody to and from a JSON object with the keys event, user_longitude and
 * user_latitude, using adapters obtained from the supplied Moshi. fromJson walks the object once,
 * matches each key to its index in options, and passes each value to a String or Double adapter.
 * It builds the body only after endObject. toJson writes the same three keys in a fixed order. All
 * three properties are required, so a JSON null or an absent key throws instead of producing a
 * default.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TaxiGetStatusBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<TaxiGetStatusBody>() {

    /**
     * Index order here must match the when branches in fromJson: 0 is event, 1 is user_longitude,
     * 2 is user_latitude.
     */
    private val options = JsonReader.Options.of("event", "user_longitude", "user_latitude")

    private val eventAdapter = moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "event"
    )

    /**
     * The same Double adapter reads and writes both coordinates.
     */
    private val doubleAdapter = moshi.adapter<Double>(
            Double::class.java, emptySet(), "userLongitude"
    )

    override fun fromJson(reader: JsonReader): TaxiGetStatusBody {
        var userLongitude: Double? = null
        var userLatitude: Double? = null
        var event: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> event = eventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
                1 -> userLongitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userLongitude", "user_longitude", reader)
                2 -> userLatitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userLatitude", "user_latitude", reader)
                -1 -> {
                    // selectName returns -1 for keys not in options; skipping both name and value
                    // lets extra fields pass without breaking parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key repeated in the input overwrites its earlier value; absent keys are detected only
        // here, after the whole object has been consumed.
        return TaxiGetStatusBody(
                event ?: throw Util.missingProperty("event", "event", reader),
                userLongitude ?: throw Util.missingProperty("userLongitude", "user_longitude", reader),
                userLatitude ?: throw Util.missingProperty("userLatitude", "user_latitude", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TaxiGetStatusBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event")
        eventAdapter.toJson(writer, value.event)
        writer.name("user_longitude")
        doubleAdapter.toJson(writer, value.userLongitude)
        writer.name("user_latitude")
        doubleAdapter.toJson(writer, value.userLatitude)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
                .append("TaxiGetStatusBody")
                .append(')')
    }
}
