/*
 * Converts a StripeChargeResponse to and from JSON with Moshi's streaming API. fromJson collects
 * known keys into nullable locals and skips unknown ones. It then builds the response, defaulting
 * the two flags to false and leaving absent strings null. toJson writes all five keys in fixed
 * order, sharing one adapter among the three strings and another between the two flags.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [StripeChargeResponse]; every key is optional.
 */
class StripeChargeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StripeChargeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result", "success", "requires_action", "client_secret", "message")

    /**
     * Shared by result, client_secret and message, although it is requested under the first name.
     */
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "result")
    /**
     * Primitive boolean adapter shared by success and requires_action.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")

    override fun fromJson(reader: JsonReader): StripeChargeResponse {
        var result: String? = null
        var success: Boolean? = null
        var requiresAction: Boolean? = null
        var clientSecret: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = stringNullableAdapter.fromJson(reader)
                // A JSON null for either flag throws, while a missing flag becomes false when the
                // response is built.
                1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                2 -> requiresAction = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requiresAction", "requires_action", reader)
                3 -> clientSecret = stringNullableAdapter.fromJson(reader)
                4 -> message = stringNullableAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"requires_action":true,"client_secret":"c"} gives success false,
        // requiresAction true, clientSecret "c", and result and message null.
        return StripeChargeResponse(
            result = result,
            success = success ?: false,
            requiresAction = requiresAction ?: false,
            clientSecret = clientSecret,
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, value_: StripeChargeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        stringNullableAdapter.toJson(writer, value_.result)
        writer.name("success")
        // Both flags are always written, false included.
        booleanAdapter.toJson(writer, value_.success)
        writer.name("requires_action")
        booleanAdapter.toJson(writer, value_.requiresAction)
        writer.name("client_secret")
        stringNullableAdapter.toJson(writer, value_.clientSecret)
        writer.name("message")
        stringNullableAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StripeChargeResponse)"
}
