/*
 * Converts a SaveCorporateAccountBody to and from JSON with Moshi's streaming API. fromJson
 * collects known keys into nullable locals and skips unknown ones. After the closing brace it
 * applies the defaults for company_id and metadata and insists that name and email were seen.
 * toJson writes the four keys in fixed order through three shared adapters.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [SaveCorporateAccountBody]; name, email required.
 */
class SaveCorporateAccountBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SaveCorporateAccountBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("company_id", "metadata", "name", "email")

    /**
     * Boxed Int adapter, so company_id accepts JSON null as well as absence.
     */
    private val intNullableAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "companyId")
    /**
     * Built from the parameterized Map<String, String> type, so metadata must be a JSON object
     * whose values are all strings.
     */
    private val mapStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "metadata")
    /**
     * Serves both name and email.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): SaveCorporateAccountBody {
        var companyId: Int? = null
        var metadata: Map<String, String>? = null
        var name: String? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> companyId = intNullableAdapter.fromJson(reader)
                // A null metadata value is rejected, while a missing one becomes an empty map when
                // the body is built.
                1 -> metadata = mapStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metadata", "metadata", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"n","email":"e"} gives companyId null and empty metadata. Dropping
        // email throws missingProperty after the object is fully read, whereas "email":null throws
        // as soon as the value is reached.
        return SaveCorporateAccountBody(
            companyId = companyId,
            metadata = metadata ?: emptyMap(),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SaveCorporateAccountBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("company_id")
        // A null companyId is handed to the writer as null; whether the key appears depends on the
        // writer's serializeNulls setting.
        intNullableAdapter.toJson(writer, value_.companyId)
        writer.name("metadata")
        mapStringStringAdapter.toJson(writer, value_.metadata)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SaveCorporateAccountBody)"
}
