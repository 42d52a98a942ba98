/*
 * Converts PaymentSuccessArgs to and from a JSON object with the optional fields "message" and
 * "onDismissPopUpTo". One nullable string adapter serves both fields. fromJson records which
 * fields were present in a bit mask. It then uses the plain constructor or the Kotlin
 * default-arguments constructor, found by reflection and cached.
 */
package tormevan.app.ui.screens.paymentsuccess

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaymentSuccessArgsJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentSuccessArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "onDismissPopUpTo")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * Caches the reflective lookup across calls and threads. A race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentSuccessArgs>? = null

    override fun toJson(writer: JsonWriter, value: PaymentSuccessArgs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("onDismissPopUpTo")
        stringAdapter.toJson(writer, value.onDismissPopUpTo)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PaymentSuccessArgs {
        reader.beginObject()
        var message: String? = null
        var onDismissPopUpTo: String? = null
        // -1 has every bit set. Each bit still set when reading ends marks a parameter that should
        // take its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    // A field present with an explicit JSON null also clears its bit, so it counts
                    // as supplied.
                    mask = mask and 1.inv()
                }
                1 -> {
                    onDismissPopUpTo = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, meaning both fields were present. For example, with
        // only "message" present the mask is -2, so bit 1 makes onDismissPopUpTo default to null.
        if (mask == -4) {
            return PaymentSuccessArgs(message, onDismissPopUpTo)
        }
        // Properties that were absent fall back to the constructor's defaults
        val localConstructor = constructorRef ?: PaymentSuccessArgs::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The mask tells the synthetic constructor which arguments to replace with defaults. The
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(message, onDismissPopUpTo, mask, null)
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentSuccessArgs)"
}
