/*
 * Converts TaxiClassesBody to and from a JSON object with the keys taxi_options, from and to. Only
 * taxi_options is required: it must be a JSON array of strings and may not be null. from and to
 * are read with the plain string adapter and no null check, so each stays null when it is absent.
 * toJson writes the three keys in that order.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [TaxiClassesBody] that (de)serializes from and to JSON.
 *
 * @param moshi The [Moshi] instance to (de)serialize with.
 */
public class TaxiClassesBodyJsonAdapter(moshi: Moshi) : JsonAdapter<TaxiClassesBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("taxi_options", "from", "to")

    /**
     * Types.newParameterizedType builds the List<String> type, so Moshi returns a list adapter
     * that reads each item as a string.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "taxiOptions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "from")

    override fun fromJson(reader: JsonReader): TaxiClassesBody {
        var taxiOptions: List<String>? = null
        var from: String? = null
        var to: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and yields an empty list; only null or a missing key
                // fails.
                0 -> taxiOptions = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taxiOptions", "taxi_options", reader)
                1 -> from = stringAdapter.fromJson(reader)
                2 -> to = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"taxi_options":["a"]} builds a body with one option, and both from and to
        // are null.
        return TaxiClassesBody(
            taxiOptions = taxiOptions ?: throw Util.missingProperty("taxiOptions", "taxi_options", reader),
            from = from,
            to = to
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaxiClassesBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("taxi_options")
        listOfStringAdapter.toJson(writer, value_.taxiOptions)
        writer.name("from")
        stringAdapter.toJson(writer, value_.from)
        writer.name("to")
        stringAdapter.toJson(writer, value_.to)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TaxiClassesBody)"
}
