/*
 * Reads the answer to confirming a payment intent, where every key may be absent: success and
 * message stay null, and the client secret becomes an empty string. Only client_secret rejects an
 * explicit JSON null, because its field is non-null. So {"client_secret":null} fails, while
 * {"message":null} reads fine.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [ConfirmPaymentIntentResponse]; every key is optional.
 */
class ConfirmPaymentIntentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConfirmPaymentIntentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "client_secret", "message")

    /**
     * Uses the boxed Boolean type, so JSON null maps to a null success instead of failing.
     */
    private val booleanNullableAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clientSecret")
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): ConfirmPaymentIntentResponse {
        var success: Boolean? = null
        var clientSecret: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> success = booleanNullableAdapter.fromJson(reader)
                1 -> clientSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientSecret", "client_secret", reader)
                2 -> message = stringNullableAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"success":false,"message":"Card declined"} gives success false,
        // clientSecret "" and that message. An absent secret therefore shows as the empty string
        // and never as null.
        return ConfirmPaymentIntentResponse(
            success = success,
            clientSecret = clientSecret ?: "",
            message = message,
        )
    }

    /**
     * Writes success, client_secret and message in that order. A null response throws and needs
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ConfirmPaymentIntentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanNullableAdapter.toJson(writer, value_.success)
        writer.name("client_secret")
        stringAdapter.toJson(writer, value_.clientSecret)
        writer.name("message")
        stringNullableAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConfirmPaymentIntentResponse)"
}
