/*
 * Converts ScheduledTime to and from a JSON object with the keys formatted_time and time. fromJson
 * walks the object's keys through the options table and holds each value in a local until the
 * object ends. Only then does it build the value, so the keys may come in any order, and when a
 * key repeats, the last value wins. toJson writes both keys in a fixed order through the one
 * shared string adapter.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [ScheduledTime]; both keys are required and must not be null.
 */
class ScheduledTimeJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduledTime>() {
    /**
     * A name's position in this list is the number selectName returns, so the 0 and 1 branches in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("formatted_time", "time")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "formattedTime")

    override fun fromJson(reader: JsonReader): ScheduledTime {
        var formattedTime: String? = null
        var time: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> formattedTime = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("formattedTime", "formatted_time", reader)
                1 -> time = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("time", "time", reader)
                -1 -> {
                    // For example, in {"time":"x","note":1} the key note is not in the table, so
                    // its name and its value are both consumed and the loop moves on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScheduledTime(
            formattedTime = formattedTime
                ?: throw Util.missingProperty("formattedTime", "formatted_time", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScheduledTime?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("formatted_time")
        stringAdapter.toJson(writer, value_.formattedTime)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduledTime)"
}
