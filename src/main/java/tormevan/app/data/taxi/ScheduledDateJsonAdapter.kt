/*
 * Converts between ScheduledDate and a JSON object whose keys differ from the property names:
 * "formatted_date" fills title and "date" fills value. One string adapter from Moshi handles both
 * values. fromJson collects values in any order, rejects explicit nulls at once and, after the
 * object ends, rejects any key that never appeared. toJson emits both keys in a fixed order.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [ScheduledDate] that (de)serializes from and to JSON.
 *
 * @param moshi The [Moshi] instance to (de)serialize with.
 */
public class ScheduledDateJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduledDate>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "formatted_date",
      "date"
          )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
      emptySet(),
      "title")

    override fun fromJson(reader: JsonReader): ScheduledDate {
        // These locals are named after the JSON keys, not the properties: formattedDate becomes
        // title and date becomes value.
        var formattedDate: String? = null
        var date: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    formattedDate = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("title", "formatted_date", reader)
                }
                1 -> {
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                    "date", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Title is checked before value, so it is the one reported when both keys are missing.
        return ScheduledDate(
            title = formattedDate ?: throw Util.missingProperty("title",
                    "formatted_date", reader),
            value = date ?: throw Util.missingProperty("value__", "date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScheduledDate?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("formatted_date")
        stringAdapter.toJson(writer, value_.title)
        writer.name("date")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * 35 = 20 + 1 + 13 + 1 characters.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter").append('(').append("ScheduledDate").append(')')
        }
}
