/*
 * Converts AvailableCarsBody to and from JSON with Moshi and treats all four keys as required.
 * fromJson reads the keys into nullable locals and rejects an explicit null as soon as it appears.
 * Only after the object closes does it reject keys that never appeared, and then it builds the
 * body directly. toJson writes the four keys in a fixed order through the shared int and string
 * adapters.
 */
package tormevan.app.data.rent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AvailableCarsBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AvailableCarsBody>() {
    /**
     * Each name's position in this list is the index selectName returns, which must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pick_up_location",
        "return_location", "pick_up_date", "return_date")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "pickupLocation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "pickupDate")

    /**
     * A null local means its key has not been seen yet, which is why the required Int and String
     * values start out nullable. Unknown keys are skipped, and a repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): AvailableCarsBody {
        var pickupLocation: Int? = null
        var returnLocation: Int? = null
        var pickupDate: String? = null
        var returnDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pickupLocation = intAdapter.fromJson(reader)
                    // An explicit JSON null throws unexpectedNull here. This error is distinct
                    // from the missingProperty error raised later for a key that is absent.
                    if (pickupLocation == null) {
                        throw Util.unexpectedNull(
                            "pickupLocation",
                            "pick_up_location",
                            reader
                        )
                    }
                }
                1 -> {
                    returnLocation = intAdapter.fromJson(reader)
                    if (returnLocation == null) {
                        throw Util.unexpectedNull(
                            "returnLocation",
                            "return_location",
                            reader
                        )
                    }
                }
                2 -> {
                    pickupDate = stringAdapter.fromJson(reader)
                    if (pickupDate == null) {
                        throw Util.unexpectedNull(
                            "pickupDate",
                            "pick_up_date",
                            reader
                        )
                    }
                }
                3 -> {
                    returnDate = stringAdapter.fromJson(reader)
                    if (returnDate == null) {
                        throw Util.unexpectedNull(
                            "returnDate",
                            "return_date",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Each elvis throws missingProperty for the first absent key in argument order. For
        // example, an object with only the two dates fails on pickupLocation.
        return AvailableCarsBody(
            pickupLocation = pickupLocation ?: throw Util.missingProperty("pickupLocation",
                "pick_up_location", reader),
            returnLocation = returnLocation ?: throw Util.missingProperty("returnLocation",
                "return_location", reader),
            pickupDate = pickupDate ?: throw Util.missingProperty("pickupDate",
                "pick_up_date", reader),
            returnDate = returnDate ?: throw Util.missingProperty("returnDate",
                "return_date", reader))
    }

    /**
     * A null value is refused rather than written as JSON null; writing one needs the adapter
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AvailableCarsBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pick_up_location")
        intAdapter.toJson(writer, value.pickupLocation)
        writer.name("return_location")
        intAdapter.toJson(writer, value.returnLocation)
        writer.name("pick_up_date")
        stringAdapter.toJson(writer, value.pickupDate)
        writer.name("return_date")
        stringAdapter.toJson(writer, value.returnDate)
        writer.endObject()
    }

    /**
     * Capacity 39 matches the result's length: 21 for the prefix, 17 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AvailableCarsBody").append(')')
    }
}
