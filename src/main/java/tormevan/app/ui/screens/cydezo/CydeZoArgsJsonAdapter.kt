/*
 * Converts CydeZoArgs to and from JSON by hand with Moshi's streaming reader and writer, using one
 * delegate adapter per field type. fromJson matches each name against a prebuilt options table and
 * collects the three fields in nullable locals. It builds the object only after the closing brace,
 * so the order of fields in the input does not matter. toJson writes the fields in a fixed order
 * through the same delegates.
 */
package tormevan.app.ui.screens.cydezo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CydeZoArgsJsonAdapter(moshi: Moshi) : JsonAdapter<CydeZoArgs>() {
    /**
     * The position of each name here is the index selectName returns below: 0 for controlFlow, 1
     * for vehicleId and 2 for cydeZoTexts.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("controlFlow", "vehicleId", "cydeZoTexts")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "controlFlow")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "vehicleId")

    /**
     * The nested parameterized type makes each inner array decode as a list of strings.
     */
    private val listOfListOfStringAdapter: JsonAdapter<List<List<String>>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "cydeZoTexts")

    override public fun fromJson(reader: JsonReader): CydeZoArgs {
        reader.beginObject()
        var controlFlow: String? = null
        var vehicleId: Int? = null
        var cydeZoTexts: List<List<String>>? = null
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped together with their values. A repeated known
            // name overwrites the value read earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A field that is present but explicitly null fails at once with a
                    // JsonDataException naming it.
                    controlFlow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("controlFlow",
                        "controlFlow", reader)
                }
                1 -> {
                    vehicleId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleId", "vehicleId",
                        reader)
                }
                2 -> {
                    cydeZoTexts = listOfListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cydeZoTexts", "cydeZoTexts", reader)
                }
            }
        }
        reader.endObject()
        // A field absent from the object fails here instead. For example, {"vehicleId":1} reports
        // controlFlow as missing, because that field is checked first.
        return CydeZoArgs(
                controlFlow = controlFlow ?: throw Util.missingProperty("controlFlow", "controlFlow", reader),
                vehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
                cydeZoTexts = cydeZoTexts ?: throw Util.missingProperty("cydeZoTexts",
                    "cydeZoTexts", reader)
        )
    }

    override public fun toJson(writer: JsonWriter, value_: CydeZoArgs?) {
        if (value_ == null)
        {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields go out in declaration order, each through the delegate adapter that reads it.
        writer.beginObject()
        writer.name("controlFlow")
        stringAdapter.toJson(writer, value_.controlFlow)
        writer.name("vehicleId")
        intAdapter.toJson(writer, value_.vehicleId)
        writer.name("cydeZoTexts")
        listOfListOfStringAdapter.toJson(writer, value_.cydeZoTexts)
        writer.endObject()
    }

    override public fun toString(): String {
        return buildString(38) { append("GeneratedJsonAdapter(CydeZoArgs)") }
    }
}
