/*
 * Converts ModelDetailsBody to and from JSON with Moshi. fromJson reads the object key by key,
 * matches each name against the options table and hands the value to one of three delegate
 * adapters. It then checks that all six fields arrived before it builds the body. toJson writes
 * the same six keys in a fixed order through the same delegates, so the options table, the when
 * branches and the checks must change together.
 */
package tormevan.app.data.rent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelDetailsBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ModelDetailsBody>() {
    /**
     * selectName returns a key's index in this list, so this order sets the branch numbers below:
     * for example model_id yields 4, and an unlisted key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pick_up_location", "return_location", "pick_up_date", "return_date", "model_id", "addons")

    /**
     * One Int adapter serves pickupLocation, returnLocation and modelId, although it is requested
     * under the first field's name.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "pickupLocation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pickupDate")

    /**
     * The elements are boxed Integer, because a Java List cannot hold primitive ints.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "addons")

    override fun fromJson(reader: JsonReader): ModelDetailsBody {
        // Each field starts as null, so a null after the loop means its key never appeared.
        var pickupLocation: Int? = null
        var returnLocation: Int? = null
        var pickupDate: String? = null
        var returnDate: String? = null
        var modelId: Int? = null
        var addons: List<Int>? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, so extra fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    pickupLocation = intAdapter.fromJson(reader)
                    // A key that is present but yields null fails at once, naming both the Kotlin
                    // property and the JSON key.
                    if (pickupLocation == null) {
                        throw Util.unexpectedNull("pickupLocation", "pick_up_location", reader)
                    }
                }

                1 -> {
                    returnLocation = intAdapter.fromJson(reader)
                    if (returnLocation == null) {
                        throw Util.unexpectedNull("returnLocation", "return_location", reader)
                    }
                }

                2 -> {
                    pickupDate = stringAdapter.fromJson(reader)
                    if (pickupDate == null) {
                        throw Util.unexpectedNull("pickupDate", "pick_up_date", reader)
                    }
                }

                3 -> {
                    returnDate = stringAdapter.fromJson(reader)
                    if (returnDate == null) {
                        throw Util.unexpectedNull("returnDate", "return_date", reader)
                    }
                }

                4 -> {
                    modelId = intAdapter.fromJson(reader)
                    if (modelId == null) {
                        throw Util.unexpectedNull("modelId", "model_id", reader)
                    }
                }

                5 -> {
                    addons = listOfIntAdapter.fromJson(reader)
                    if (addons == null) {
                        throw Util.unexpectedNull("addons", "addons", reader)
                    }
                }
            }
        }

        // The object is closed before validation, and a repeated key keeps only its last value.
        reader.endObject()

        // Missing keys are reported in declaration order, so an empty object {} fails on
        // pickupLocation first.
        if (pickupLocation == null) {
            throw Util.missingProperty("pickupLocation", "pick_up_location", reader)
        }

        if (returnLocation == null) {
            throw Util.missingProperty("returnLocation", "return_location", reader)
        }

        if (pickupDate == null) {
            throw Util.missingProperty("pickupDate", "pick_up_date", reader)
        }

        if (returnDate == null) {
            throw Util.missingProperty("returnDate", "return_date", reader)
        }

        if (modelId == null) {
            throw Util.missingProperty("modelId", "model_id", reader)
        }

        if (addons == null) {
            throw Util.missingProperty("addons", "addons", reader)
        }

        return ModelDetailsBody(pickupLocation, returnLocation, pickupDate, returnDate, modelId, addons)
    }

    override fun toJson(writer: JsonWriter, value: ModelDetailsBody?) {
        if (value == null) {
            // A null body cannot be written here; callers that may hold null must wrap the adapter
            // with nullSafe().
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
        writer.name("model_id")
        intAdapter.toJson(writer, value.modelId)
        writer.name("addons")
        listOfIntAdapter.toJson(writer, value.addons)
        writer.endObject()
    }

    /**
     * The capacity 38 is the exact length of the label: 21 characters for the prefix and opening
     * parenthesis, 16 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(ModelDetailsBody)") }
}
