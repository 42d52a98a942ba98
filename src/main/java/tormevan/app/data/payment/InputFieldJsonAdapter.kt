/*
 * Converts an InputField, one field of the corporate account form, to and from JSON. The JSON keys
 * differ from the property names: key maps to id, title to label, and required to isRequired.
 * fromJson requires key. It defaults label and value to "" and isRequired to false, and leaves
 * min_length and max_length null. toJson writes all six keys under their JSON names.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [InputField]; key required.
 */
class InputFieldJsonAdapter(moshi: Moshi) : JsonAdapter<InputField>() {
    /**
     * The index order maps to key, title, value, required, min_length and max_length. It must stay
     * matched to the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "value", "required", "min_length", "max_length")

    /**
     * This single non-null String adapter reads and writes id, label and value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isRequired")
    /**
     * This nullable Int adapter is shared by min_length and max_length. Either one may be null or
     * absent.
     */
    private val intNullableAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "minLength")

    override fun fromJson(reader: JsonReader): InputField {
        var id: String? = null
        var label: String? = null
        var value: String? = null
        var isRequired: Boolean? = null
        var minLength: Int? = null
        var maxLength: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error names both the property, id, and the JSON key, key, so a message shows
                // both spellings.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "key", reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "title", reader)
                2 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value", "value", reader)
                // required may be absent, which gives false, but not null. JSON null fails the
                // read, as does a value that is not a boolean.
                3 -> isRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRequired", "required", reader)
                // A non-integer length, such as 2.5, fails the read. JSON null gives null, the
                // same as an absent key.
                4 -> minLength = intNullableAdapter.fromJson(reader)
                5 -> maxLength = intNullableAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"key":"vat"} gives InputField("vat", "", "", false, null, null). An object
        // without key throws missingProperty.
        return InputField(
            id = id ?: throw Util.missingProperty("id", "key", reader),
            label = label ?: "",
            value = value ?: "",
            isRequired = isRequired ?: false,
            minLength = minLength,
            maxLength = maxLength,
        )
    }

    override fun toJson(writer: JsonWriter, value_: InputField?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each property is written under its JSON name, so the output reads back through fromJson
        // to the same InputField.
        writer.name("key")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("required")
        booleanAdapter.toJson(writer, value_.isRequired)
        writer.name("min_length")
        intNullableAdapter.toJson(writer, value_.minLength)
        writer.name("max_length")
        intNullableAdapter.toJson(writer, value_.maxLength)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(InputField)"
}
