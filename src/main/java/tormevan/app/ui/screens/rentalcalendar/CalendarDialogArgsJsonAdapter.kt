/*
 * Moshi adapter that reads and writes CalendarDialogArgs as a JSON object with string fields
 * startDate and endDate. fromJson matches each name against the prebuilt options, skips unknown
 * names, and fails on a JSON null or a missing field. toJson writes both fields in fixed order and
 * refuses a null value.
 */
package tormevan.app.ui.screens.rentalcalendar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CalendarDialogArgsJsonAdapter(moshi: Moshi) : JsonAdapter<CalendarDialogArgs>() {
    /**
     * The order here fixes the indices selectName returns: 0 for startDate, 1 for endDate, and -1
     * for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate")

    /**
     * One String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "startDate")

    public override fun fromJson(reader: JsonReader): CalendarDialogArgs {
        var startDate: String? = null
        var endDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for either field throws at once rather than being stored.
                0 -> startDate = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("startDate", "startDate", reader)
                1 -> endDate = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("endDate", "endDate", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The presence checks run only after the whole object is read, so a field absent from the
        // input raises missingProperty, whatever order the names came in.
        return CalendarDialogArgs(
                startDate = startDate ?: throw Util.missingProperty("startDate", "startDate",
                        reader),
                endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CalendarDialogArgs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startDate")
        this.stringAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        this.stringAdapter.toJson(writer, value_.endDate)
        writer.endObject()
    }

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CalendarDialogArgs").append(')')
    }
}
