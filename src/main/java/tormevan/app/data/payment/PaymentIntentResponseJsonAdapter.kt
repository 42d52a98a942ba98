/*
 * Converts a PaymentIntentResponse to and from a JSON object. The object holds the client_secret
 * string of a payment intent. When reading, client_secret must be present and not null. Unknown
 * keys are skipped.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [PaymentIntentResponse]; client_secret is required.
 */
class PaymentIntentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentIntentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("client_secret")

    /**
     * This adapter is typed to allow null so that a JSON null can be caught on the next read. It
     * is then rejected there.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "clientSecret")

    override fun fromJson(reader: JsonReader): PaymentIntentResponse {
        var clientSecret: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws unexpectedNull, which names both clientSecret and
                // client_secret.
                0 -> clientSecret = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("clientSecret", "client_secret", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without client_secret, such as {}, throws missingProperty here once the object
        // is closed.
        return PaymentIntentResponse(
            clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret", "client_secret", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentIntentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_secret")
        // clientSecret is never null here, so it is always written as a string.
        stringAdapter.toJson(writer, value_.clientSecret)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentIntentResponse)"
}
