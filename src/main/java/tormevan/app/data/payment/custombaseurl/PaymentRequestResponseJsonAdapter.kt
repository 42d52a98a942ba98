/*
 * Converts PaymentRequestResponse to and from JSON with Moshi. fromJson reads the object once,
 * stores each known key and clears that key's bit in a mask. If all three keys were read, it calls
 * the primary constructor. Otherwise it calls a cached reflective constructor that puts the
 * declared default in place of each key still flagged. toJson always writes the three keys in a
 * fixed order.
 */
package tormevan.app.data.payment.custombaseurl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PaymentRequestResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentRequestResponse>() {
    /**
     * Each name's position in this list is the index selectName returns, so reordering the names
     * breaks the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message",
        "payment_page_url", "external_browser_flow")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "externalBrowserFlow")

    // Synthetic constructor that fills in the default values, looked up once.
    @Volatile
    private var constructorRef: Constructor<PaymentRequestResponse>? = null

    /**
     * Unknown keys are skipped, and a repeated key overwrites the earlier value. Example:
     * {"message":"ok"} clears only bit 0 and leaves mask0 at -2, so the constructor fills
     * paymentPageUrl with null and externalBrowserFlow with false.
     */
    override fun fromJson(reader: JsonReader): PaymentRequestResponse {
        var message: String? = null
        var paymentPageUrl: String? = null
        var externalBrowserFlow: Boolean = false
        // A bit stays set for every property that was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    paymentPageUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A JSON null here throws instead of falling back to false; only an absent key
                    // gets the default.
                    externalBrowserFlow = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "externalBrowserFlow", "external_browser_flow", reader
                        )
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, which means every key was present and no
        // default is needed.
        if (mask0 == -8) {
            return PaymentRequestResponse(message, paymentPageUrl, externalBrowserFlow)
        }
        // The constructor is looked up the first time defaults are needed and kept in the volatile
        // field, so later calls skip the reflective lookup.
        val localConstructor = constructorRef
            ?: PaymentRequestResponse::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(message, paymentPageUrl, externalBrowserFlow, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PaymentRequestResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("payment_page_url")
        stringAdapter.toJson(writer, value.paymentPageUrl)
        writer.name("external_browser_flow")
        booleanAdapter.toJson(writer, value.externalBrowserFlow)
        writer.endObject()
    }

    /**
     * Capacity 44 is the exact length of the result: 21 for the prefix, 22 for the class name and
     * 1 for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PaymentRequestResponse").append(')')
    }
}
