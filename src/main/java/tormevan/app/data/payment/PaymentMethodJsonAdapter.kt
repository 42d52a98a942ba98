/*
 * Converts a PaymentMethod to and from a JSON object by walking Moshi's streaming reader and
 * writer directly. fromJson stores each recognised key in a nullable local and skips keys it does
 * not know. It builds the object only after the closing brace, filling absent keys from the class
 * defaults. toJson writes all eight keys in one fixed order through the same three field adapters,
 * so output order never depends on input order. The adapter fields are set once in the
 * constructor, and all per-call state lives in locals.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [PaymentMethod]; every key is optional.
 */
class PaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethod>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must follow this exact order; for example "last4" is index 4 and "is_selected" is
     * index 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title", "brand", "last4", "provider", "icon", "is_selected")

    /**
     * One nullable String adapter serves id, brand, last4, provider and icon, even though it is
     * requested under the name id.
     */
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * Primitive boolean adapter, so is_selected must hold a JSON boolean whenever the key is
     * present.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isSelected")

    override fun fromJson(reader: JsonReader): PaymentMethod {
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var brand: String? = null
        var last4: String? = null
        var provider: String? = null
        var icon: String? = null
        // Locals stay null until their key is seen, which lets the constructor call tell a missing
        // key from a present one; a repeated key simply overwrites the earlier value.
        var isSelected: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringNullableAdapter.fromJson(reader)
                // A JSON null for type or title is rejected with an exception, while a missing key
                // falls back to "" when the object is built.
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> brand = stringNullableAdapter.fromJson(reader)
                4 -> last4 = stringNullableAdapter.fromJson(reader)
                5 -> provider = stringNullableAdapter.fromJson(reader)
                6 -> icon = stringNullableAdapter.fromJson(reader)
                7 -> isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected", "is_selected", reader)
                -1 -> {
                    // selectName returns -1 without consuming an unrecognised name, so both the
                    // name and its whole value, nested or not, must be skipped to keep the reader
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"type":"card","extra":[1]} gives type "card", title "", every nullable string
        // null and isSelected false.
        return PaymentMethod(
            id = id,
            type = type ?: "",
            title = title ?: "",
            brand = brand,
            last4 = last4,
            provider = provider,
            icon = icon,
            isSelected = isSelected ?: false,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethod?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Null fields are passed to the writer as null; whether their keys then appear depends on
        // the writer's serializeNulls setting.
        stringNullableAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("brand")
        stringNullableAdapter.toJson(writer, value_.brand)
        writer.name("last4")
        stringNullableAdapter.toJson(writer, value_.last4)
        writer.name("provider")
        stringNullableAdapter.toJson(writer, value_.provider)
        writer.name("icon")
        stringNullableAdapter.toJson(writer, value_.icon)
        writer.name("is_selected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentMethod)"
}
