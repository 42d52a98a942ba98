/*
 * Converts a PaymentMethodsBody to and from JSON with Moshi's streaming API. fromJson reads known
 * keys into nullable locals and skips unknown ones, then builds the body once the object is
 * closed. Only type has no default, so it is the one key whose absence makes the read fail. toJson
 * always writes type, limit and selected_only in that order.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [PaymentMethodsBody]; type required.
 */
class PaymentMethodsBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodsBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "limit", "selected_only")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * Boxed Long adapter, so a JSON null for limit is accepted and kept as null.
     */
    private val longNullableAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "limit")
    /**
     * Primitive boolean adapter, so selected_only cannot be null when present, although it may be
     * absent.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "selected_only")

    override fun fromJson(reader: JsonReader): PaymentMethodsBody {
        var type: String? = null
        var limit: Long? = null
        var selected_only: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> limit = longNullableAdapter.fromJson(reader)
                2 -> selected_only = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected_only", "selected_only", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"type":"x"} yields limit null and selected_only false. {} throws
        // missingProperty for type, but only after endObject has consumed the whole object.
        // {"type":null} throws earlier, at the value itself.
        return PaymentMethodsBody(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            limit = limit,
            selected_only = selected_only ?: false,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethodsBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("limit")
        // A null limit is handed to the writer as null; whether the key is emitted depends on the
        // writer's serializeNulls setting.
        longNullableAdapter.toJson(writer, value_.limit)
        writer.name("selected_only")
        booleanAdapter.toJson(writer, value_.selected_only)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentMethodsBody)"
}
