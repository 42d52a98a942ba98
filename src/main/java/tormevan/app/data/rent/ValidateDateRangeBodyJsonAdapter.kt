/*
 * Reads and writes the two-date request body. fromJson picks start_date and end_date out of the
 * object, skips any other key, and fails when either is missing or null. toJson writes both under
 * the same names.
 */
package tormevan.app.data.rent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [ValidateDateRangeBody]; both dates are required.
 */
class ValidateDateRangeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateDateRangeBody>() {
    /**
     * start_date has index 0 and end_date has index 1, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start_date", "end_date")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "startDate")

    override fun fromJson(reader: JsonReader): ValidateDateRangeBody {
        var startDate: String? = null
        var endDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> startDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startDate", "start_date", reader)
                1 -> endDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("endDate", "end_date", reader)
                -1 -> {
                    reader.skipName()
                    // An unknown name is not consumed by selectName, so skipName must come before
                    // skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Neither the date format nor the order of the two dates is checked here; both pass
        // through as strings.
        return ValidateDateRangeBody(
            startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ValidateDateRangeBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start_date")
        // The strings are written exactly as held.
        stringAdapter.toJson(writer, value_.startDate)
        writer.name("end_date")
        stringAdapter.toJson(writer, value_.endDate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ValidateDateRangeBody)"
}
